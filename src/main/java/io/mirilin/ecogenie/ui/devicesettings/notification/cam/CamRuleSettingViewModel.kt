/*
 * Loads and saves the camera notification rule of an accessory through the notification service,
 * with each step reported as a stream of LiveData resources. loadResult stores the fetched rule
 * and its mute flag in fields, configureSetSetting changes that flag from the screen switch, and
 * observeSettings builds a new rule from the flag and a linked device uuid and sends it. If a load
 * has succeeded first, the save reuses the loaded link uuid instead of querying the database.
 */
package io.mirilin.ecogenie.ui.devicesettings.notification.cam

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import io.mirilin.ecogenie.architecture.util.Status
import io.mirilin.ecogenie.storage.db.EcogenieDatabase
import io.mirilin.ecogenie.ui.devicesettings.base.SettingBaseViewModel
import io.mirilin.product.ecogenie.NDEcogenie
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.CameraAttrs
import io.mirilin.product.ecogenie.services.notification.NotificationService
import io.mirilin.product.ecogenie.services.notification.model.v1.NotificationRule
import io.mirilin.product.ecogenie.services.notification.model.v1.Rule
import kotlinx.coroutines.Dispatchers
import io.mirilin.ecogenie.architecture.util.Event
import io.mirilin.ecogenie.architecture.util.Resource

class CamRuleSettingViewModel : SettingBaseViewModel<Rule.CameraRule?>() {
    override fun loadResult(uuid: String): LiveData<Resource<Rule.CameraRule?>> =
        liveData(viewModelScope.coroutineContext + Dispatchers.IO) {
            // LOADING is emitted before the network call so observers can show progress.
            emit(Resource(Status.LOADING, null))
            val response = notificationService.getNotificationRule(uuid)
            if (response.isSuccessful) {
                cameraRule = response.body?.camera
                // With no camera rule in the body, mute stays false, so the switch shows
                // notifications as on.
                mute = cameraRule?.mute ?: false
                emit(Resource(Status.SUCCESS, cameraRule))
            } else {
                // The error keeps the response code so callers can tell failures apart.
                emit(Resource(Status.ERROR, null, response.code, Exception(response.message)))
            }
        }

    override fun observeSettings(): LiveData<Event<Resource<Unit>>> =
        liveData(viewModelScope.coroutineContext + Dispatchers.IO) {
            emit(Event(Resource(Status.LOADING, null)))
            val linkwithDeviceUuid = getLinkedWithDeviceUuid(uuid)
            // Without a linked device the rule cannot be built, so ERROR with code -1 is emitted
            // and the service is never called.
            if (linkwithDeviceUuid.isNullOrEmpty()) {
                emit(Event(Resource(Status.ERROR, null, -1, Exception(""))))
                return@liveData
            }
            val camRule = Rule.CameraRule(
                linkWithDeviceUuid = linkwithDeviceUuid,
                mute = mute
            )
            // Only the camera part of the notification rule is filled.
            val rule = NotificationRule(camera = camRule)
            val response = notificationService.setNotificationRule(uuid, rule)
            if (response.isSuccessful) {
                emit(Event(Resource(Status.SUCCESS, Unit)))
            } else {
                emit(Event(Resource(Status.ERROR, null, response.code, Exception(response.message))))
            }
        }

    /**
     * Set by loadResult and read by getLinkedWithDeviceUuid during a save.
     */
    var cameraRule: Rule.CameraRule? = null
    /**
     * Shared flag: written by loadResult and configureSetSetting, read by observeSettings.
     */
    var mute: Boolean = false

    /** The switch on the screen: notifications on means the camera rule is not muted. */
    fun configureSetSetting(enabled: Boolean) {
        mute = !enabled
    }

    // Prefers the uuid of the loaded rule, otherwise reads it from the stored camera accessory.
    // Throws IllegalStateException if the database has not been initialized.
    private suspend fun getLinkedWithDeviceUuid(accessoryUuid: String): String? {
        cameraRule?.linkWithDeviceUuid?.let { return it }
        if (EcogenieDatabase.instance == null) {
            throw IllegalStateException("Need init the database first.")
        }
        val database = EcogenieDatabase.instance!!
        val attributes = database.deviceDao().getAccessory(accessoryUuid)?.getAttributes<CameraAttrs>()
        return attributes?.linkwithDeviceUuid
    }

    val notificationService: NotificationService = NDEcogenie.getInstance().handler.notificationService
}
