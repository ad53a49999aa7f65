/*
 * Loads and saves one device's instant-electricity notification rule through the notification
 * service, keeping its fields in the mutable properties below. loadResult fetches the rule for a
 * uuid, copies it into those properties and emits it; observeSettings writes whatever the
 * properties hold at call time. Both return LiveData that runs on the IO dispatcher and emits
 * LOADING, then SUCCESS or ERROR with the response code and message.
 */
package io.mirilin.ecogenie.ui.devicesettings.notification.smartmeter

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import io.mirilin.ecogenie.architecture.util.Event
import io.mirilin.ecogenie.architecture.util.Resource
import io.mirilin.ecogenie.architecture.util.Status
import io.mirilin.ecogenie.ui.devicesettings.base.SettingBaseViewModel
import io.mirilin.product.ecogenie.NDEcogenie
import io.mirilin.product.ecogenie.services.notification.NotificationService
import io.mirilin.product.ecogenie.services.notification.model.v1.ElecRuleSelection
import io.mirilin.product.ecogenie.services.notification.model.v1.NotificationRule
import io.mirilin.product.ecogenie.services.notification.model.v1.Rule
import kotlinx.coroutines.Dispatchers

class SMeterRuleSettingViewModel : SettingBaseViewModel<NotificationRule>() {

	private val notificationService = NDEcogenie.getInstance().handler.notificationService

	var enabled = true
	var ampere = 25
	/**
	 * Defaults of 25 A and 2500 W match the fallbacks used when a loaded rule lacks these fields.
	 */
	var watt = 100 * 25
	var selection = ElecRuleSelection.AMPERE

	override fun loadResult(uuid: String): LiveData<Resource<NotificationRule>> = liveData(viewModelScope.coroutineContext + Dispatchers.IO) {
		emit(Resource(Status.LOADING, null))
		val response = notificationService.getNotificationRule(uuid)
		if (response.isSuccessful) {
			// A successful response with no body leaves the properties unchanged but still emits
			// SUCCESS with null.
			response.body?.let {
				val instanceElectricity = it.instanceElectricity
				// enabled holds the mute flag, as the fragment's switch listener and the save read
				// it. A missing rule counts as muted.
				enabled = instanceElectricity?.mute ?: true
				ampere = instanceElectricity?.amp?.toInt() ?: 25
				watt = instanceElectricity?.watt?.toInt() ?: 25 * 100
				selection = instanceElectricity?.selection ?: ElecRuleSelection.AMPERE
			}
			emit(Resource(Status.SUCCESS, response.body))
		} else {
			emit(Resource(Status.ERROR, null, response.code, Exception(response.message)))
		}
	}

	override fun observeSettings(): LiveData<Event<Resource<Unit>>> {
		// The rule is captured when this method is called, so property edits made after the call
		// are not sent.
		val rule = NotificationRule(
			instanceElectricity = Rule.InstanceElectricityRule(
				selection = selection,
				amp = ampere,
				watt = watt,
				mute = this.enabled
			)
		)
		return liveData(viewModelScope.coroutineContext + Dispatchers.IO) {
			emit(Event(Resource(Status.LOADING, null)))
			val response = notificationService.setNotificationRule(uuid, rule)
			if (response.isSuccessful) {
				emit(Event(Resource(Status.SUCCESS, Unit)))
			} else {
				emit(Event(Resource(Status.ERROR, null, response.code, Exception(response.message))))
			}
		}
	}

}
