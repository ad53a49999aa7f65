/*
 * Loads and saves a device's motion notification rule through the notification service, exposing
 * each call as LiveData that emits loading and then success or error. loadResult caches the
 * fetched rule and copies its mute flag and sensitivity into mutable fields that the screen can
 * change. observeSettings builds a new rule from those fields and sends it for the uuid property.
 * Both run on the IO dispatcher in the view model's scope.
 */
package io.mirilin.ecogenie.ui.devicesettings.notification.motion

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import io.mirilin.ecogenie.architecture.util.Status
import io.mirilin.ecogenie.ui.devicesettings.base.SettingBaseViewModel
import io.mirilin.product.ecogenie.NDEcogenie
import io.mirilin.product.ecogenie.services.notification.NotificationService
import io.mirilin.product.ecogenie.services.notification.model.v1.NotificationRule
import io.mirilin.product.ecogenie.services.notification.model.v1.Rule
import kotlinx.coroutines.Dispatchers
import io.mirilin.ecogenie.architecture.util.Event
import io.mirilin.ecogenie.architecture.util.Resource

class MotionRuleSettingViewModel : SettingBaseViewModel<NotificationRule>() {

    private val notificationService: NotificationService = NDEcogenie.getInstance().handler.notificationService

    var muted: Boolean = false
    var notificationRule: NotificationRule? = null

    var sensitivity = Sensitivity.VALUE_MEDIUM

    override fun loadResult(uuid: String): LiveData<Resource<NotificationRule>> =
        liveData(context = viewModelScope.coroutineContext + Dispatchers.IO) {
            emit(Resource(Status.LOADING, null))
            val response = notificationService.getNotificationRule(uuid)
            if (response.isSuccessful) {
                notificationRule = response.body
                // A missing rule or motion section counts as not muted.
                muted = notificationRule?.motion?.mute ?: false

                // A missing sensitivity becomes medium (5). A stored 6 also maps to medium, so a
                // later save writes back 5.
                val sensitivityValue: Int? = notificationRule?.motion?.sensitivity
                sensitivity = Sensitivity.fromValue(
                    sensitivityValue ?: Sensitivity.VALUE_MEDIUM.value
                )

                emit(Resource(Status.SUCCESS, response.body))
            } else {
                emit(Resource(Status.ERROR, null, response.code, Exception(response.message)))
            }
        }

    override fun observeSettings(): LiveData<Event<Resource<Unit>>> {
        // This snapshot is taken when observeSettings is called, not when the LiveData starts.
        // Only the motion part is filled; the other two parts are null.
        val notificationRule = NotificationRule(
            motion = Rule.MotionRule(
                sensitivity = sensitivity.value, mute = muted
            ), null, null
        )
        return liveData(context = viewModelScope.coroutineContext + Dispatchers.IO) {
            emit(Event(Resource(Status.LOADING, null)))
            val response = notificationService.setNotificationRule(
                uuid, notificationRule
            )
            if (response.isSuccessful) {
                emit(Event(Resource(Status.SUCCESS, Unit)))
            } else {
                emit(Event(Resource(Status.ERROR, null, response.code, Exception(response.message))))
            }
        }
    }

}
