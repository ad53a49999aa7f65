/*
 * Feeds latest events into NetworkBoundResource. Cached events are observed from the event DAO
 * with accessory-less entries filtered out. The fetch syncs gateways, then requests latest events
 * and wraps the outcome as a success or error response. Fetched events are saved through
 * CalendarUtils.
 */
package io.mirilin.ecogenie.data.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.lifecycle.liveData
import io.mirilin.ecogenie.data.NetworkBoundResource
import io.mirilin.ecogenie.network.retrofit.ensureNDError
import io.mirilin.ecogenie.storage.db.data.collection.LatestEvent
import io.mirilin.product.ecogenie.NDEcogenieResponse
import io.mirilin.product.ecogenie.services.notification.model.v1.NDEvents
import util.CalendarUtils

class LatestEventNetworkBoundResource(
    private val repository: NotificationRepository
) : NetworkBoundResource<List<LatestEvent>, NDEvents>() {

    override fun loadFromDb(): LiveData<List<LatestEvent>> {
        return repository.eventDao.observeLatestEvents().map(AccessoryFilter()::apply)
    }

    override suspend fun saveCallResult(item: NDEvents) {
        CalendarUtils.saveEvents(repository.eventDao, item)
    }

    /**
     * Returns true whatever the cached data is, including null.
     */
    override fun shouldFetch(data: List<LatestEvent>?): Boolean {
        return true
    }

    override fun createCall(): LiveData<NDEcogenieResponse<NDEvents>> = liveData {
        repository.hemsDeviceRepository.syncGateways()
        val response = repository.notificationService.getLatestsEvents()

        if (!response.isSuccessful) {
            emit(NDEcogenieResponse(response.ensureNDError().exception)); return@liveData
        }

        // The body is asserted non-null, so a successful response with no body throws here instead
        // of emitting, unlike the video fetch.
        emit(NDEcogenieResponse(response.body!!))
    }
}
