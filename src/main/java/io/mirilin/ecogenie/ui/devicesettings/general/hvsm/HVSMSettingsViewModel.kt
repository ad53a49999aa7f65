/*
 * Loads one accessory through the repository and sends the name update that the fragment prepared.
 * The fragment fills pendingUpdateConfig, and observeSettings sends it for the accessory currently
 * held in result.
 */
package io.mirilin.ecogenie.ui.devicesettings.general.hvsm

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import io.mirilin.ecogenie.architecture.util.Event
import io.mirilin.ecogenie.architecture.util.Resource
import io.mirilin.ecogenie.architecture.util.Status
import io.mirilin.ecogenie.data.devices.HemsDeviceRepository
import io.mirilin.ecogenie.storage.db.data.AccessoryInfo
import io.mirilin.ecogenie.ui.devicesettings.base.SettingBaseViewModel
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.others.general.NDGeneralUpdateConfig

class HVSMSettingsViewModel(private val repository: HemsDeviceRepository) :
        SettingBaseViewModel<AccessoryInfo>() {

    /**
     * Looks up the accessory by the base class's hostUuid together with the given uuid.
     */
    override fun loadResult(uuid: String): LiveData<Resource<AccessoryInfo>> =
            repository.getAccessoryLiveData(hostUuid, uuid)

    /**
     * Needs both loaded data and a pending config. If either is null, a LiveData emitting one
     * ERROR event with code -1 is returned instead.
     */
    override fun observeSettings(): LiveData<Event<Resource<Unit>>> =
            result.value?.data?.let { accessoryInfo ->
                pendingUpdateConfig?.let { updateConfig ->
                    repository.updateAccessorySetting(accessoryInfo.uuid, updateConfig)
                }
            } ?: liveData {
                emit(Event(Resource(Status.ERROR, null, -1, null)))
            }

    /**
     * Null until the fragment's isSaveEnabled getter runs with a non-empty name.
     */
    var pendingUpdateConfig: NDGeneralUpdateConfig? = null
}
