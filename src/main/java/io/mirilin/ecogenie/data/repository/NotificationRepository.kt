/*
 * Holds the notification service, gateway repository and event DAO behind a lazily created
 * process-wide instance. It runs event upkeep as fire-and-forget coroutines on the IO dispatcher
 * in its own scope. It marks events read, either all at once or by device UUID. Syncing latest
 * events means syncing gateways, fetching and saving events, then deleting stored events that lack
 * an accessory. LatestEventNetworkBoundResource reaches the service, DAO and gateway repository
 * through the public properties.
 */
package io.mirilin.ecogenie.data.repository

import coroutines.Coroutines
import app.device.dao.EventDao
import io.mirilin.ecogenie.data.devices.HemsDeviceRepository
import io.mirilin.ecogenie.storage.db.data.NDEventInfo
import io.mirilin.product.ecogenie.services.notification.NotificationService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import util.CalendarUtils

class NotificationRepository(
    val notificationService: NotificationService,
    val hemsDeviceRepository: HemsDeviceRepository,
    val eventDao: EventDao
) : CoroutineScope by Coroutines.createScope() {

    companion object {
        @Volatile
        @JvmField
        var instance: NotificationRepository? = null

        fun getInstance(
            notificationService: NotificationService,
            hemsDeviceRepository: HemsDeviceRepository,
            eventDao: EventDao
        ): NotificationRepository? =
            instance ?: synchronized(this) {
                instance ?: NotificationRepository(
                    notificationService, hemsDeviceRepository, eventDao
                ).also { instance = it }
            }
    }

    fun setAllEventRead() {
        launch(Dispatchers.IO) {
            eventDao.setAllRead()
        }
    }

    fun setEventRead(event: NDEventInfo) {
        launch(Dispatchers.IO) {
            // Only the event's device UUID reaches the DAO, so no other field of the event affects
            // which rows are marked.
            eventDao.setReadByDevice(event.deviceUuid)
        }
    }

    fun syncLatestEvent() {
        launch(Dispatchers.IO) {
            hemsDeviceRepository.syncGateways()
            val response = notificationService.getLatestsEvents()
            // A failed or bodiless response skips saving, but the accessory cleanup below still
            // runs on whatever is already stored.
            if (response.isSuccessful && response.body != null) {
                CalendarUtils.saveEvents(eventDao, response.body!!)
            }
            // Latest events without an accessory are removed from the store
            eventDao.getLatestEvents().filter { it.accessory == null }.forEach { event ->
                eventDao.deleteByDevice(event.event.deviceUuid)
            }
        }
    }
}
