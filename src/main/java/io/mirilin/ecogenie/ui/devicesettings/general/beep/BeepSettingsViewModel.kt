/*
 * Backs the beep accessory settings screen. It reads the accessory as live data under the host
 * uuid and sends a caller-set NDBeepUpdateConfig through the repository on save. A coroutine
 * checks the gateway's online status, then the accessory's, to pick one of two navigation
 * callbacks.
 */
package io.mirilin.ecogenie.ui.devicesettings.general.beep

import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope

import app.ui.model.toStringRes

import io.mirilin.ecogenie.architecture.util.Status
import io.mirilin.ecogenie.data.devices.HemsDeviceRepository
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.storage.db.data.AccessoryInfo
import io.mirilin.ecogenie.ui.devicesettings.base.SettingBaseViewModel
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.bledevice.beep.NDBeepUpdateConfig

import kotlinx.coroutines.launch

import io.mirilin.ecogenie.architecture.util.Event
import io.mirilin.ecogenie.architecture.util.Resource

class BeepSettingsViewModel(private val repository: HemsDeviceRepository) :  SettingBaseViewModel<AccessoryInfo>() {

    /**
     * Needs to be assigned before observeSettings runs; while it is null the save path produces
     * only the error event.
     */
    var updateConfig: NDBeepUpdateConfig? = null

    override fun loadResult(uuid: String) = repository.getAccessoryLiveData(hostUuid, uuid)

    /**
     * Falls back to the single error event when no accessory data is loaded yet, and also when
     * data is loaded but updateConfig is null, because the inner let then returns null.
     */
    override fun observeSettings() = result.value?.data?.let {
        updateConfig?.let { config ->
            repository.updateAccessorySetting(it.uuid, config)
        }
    } ?: liveData {
        emit(Event(Resource(Status.ERROR, null, -1, null)))
    }

    fun navToNextIfOnline(online: () -> Unit, offline: (ident: Int?) -> Unit) {
        viewModelScope.launch {
            // A missing gateway record ends the coroutine, so neither callback is called.
            val gw = repository.getGatewayInfo(requireHostUuid()) ?: return@launch
            when(gw.onlineStatus) {
                NDDevice.OnlineStatus.ONLINE -> {
                    // This is read from the local DAO by uuid, so it reflects the last
                    // stored status.
                    val beep = repository.deviceDao.getAccessory(uuid)
                    when (beep?.onlineStatus) {
                        NDDevice.OnlineStatus.ONLINE -> {
                            online()
                        }
                        else -> {
                            offline(R.string.device_beep)
                        }
                    }
                }
                else -> {
                    // The gateway model's string resource lets the caller name the offline gateway
                    // rather than the beep.
                    offline(gw.model.toStringRes())
                }
            }
        }
    }
}
