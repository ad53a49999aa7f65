/*
 * Backs the camera settings screen. It loads the accessory under the host uuid, and
 * observeSettings sends the NDCamUpdateConfig set by the fragment. Otherwise it falls back to a
 * single error event.
 */
package io.mirilin.ecogenie.ui.devicesettings.general.cam

import androidx.lifecycle.liveData

import io.mirilin.ecogenie.architecture.util.Status
import io.mirilin.ecogenie.data.devices.HemsDeviceRepository
import io.mirilin.ecogenie.storage.db.data.AccessoryInfo
import io.mirilin.ecogenie.ui.devicesettings.base.SettingBaseViewModel
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.others.cam.NDCamUpdateConfig

import io.mirilin.ecogenie.architecture.util.Event
import io.mirilin.ecogenie.architecture.util.Resource

class CamSettingsViewModel(private val repository: HemsDeviceRepository) : SettingBaseViewModel<AccessoryInfo>() {
    var updateConfig: NDCamUpdateConfig? = null

    override fun loadResult(uuid: String) = repository.getAccessoryLiveData(hostUuid, uuid)

    /**
     * The error LiveData also covers loaded data with updateConfig still null, since the inner let
     * then returns null.
     */
    override fun observeSettings() = result.value?.data?.let {
        updateConfig?.let { config ->
            repository.updateAccessorySetting(it.uuid, config)
        }
    } ?: liveData {
        emit(Event(Resource(Status.ERROR, null, -1, null)))
    }
}
