/*
 * Submits a pending general accessory update for the accessory this view model has loaded.
 * `loadResult` pulls the accessory's live data using the inherited `hostUuid`. `observeSettings`
 * reads that loaded value and `updateConfig` at the moment it is called, so `updateConfig` must be
 * assigned first.
 */
package io.mirilin.ecogenie.ui.devicesettings.general.omronenv

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import io.mirilin.ecogenie.architecture.util.Event
import io.mirilin.ecogenie.architecture.util.Resource
import io.mirilin.ecogenie.architecture.util.Status
import io.mirilin.ecogenie.data.devices.HemsDeviceRepository
import io.mirilin.ecogenie.storage.db.data.AccessoryInfo
import io.mirilin.ecogenie.ui.devicesettings.base.SettingBaseViewModel
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.others.general.NDGeneralUpdateConfig

class EnvBL01SettingViewModel(private val repository: HemsDeviceRepository) :
    SettingBaseViewModel<AccessoryInfo>() {
    /**
     * Stays null until a caller assigns it, and while null, `observeSettings` reports an error
     * instead of saving.
     */
    var updateConfig: NDGeneralUpdateConfig? = null
    override fun observeSettings(): LiveData<Event<Resource<Unit>>> {
        // If no accessory has loaded yet, the call returns a one-shot `LiveData` holding a single
        // ERROR event, and the repository is never called.
        val accessoryInfo = result.value?.data ?: return liveData {
            emit(Event(Resource(Status.ERROR, null, -1, null)))
        }

        val editRequest = updateConfig ?: return liveData {
            emit(Event(Resource(Status.ERROR, null, -1, null)))
        }

        // The accessory's own uuid is used as the key, not the uuid that was passed to
        // `loadResult`.
        return repository.updateAccessorySetting(accessoryInfo.uuid, editRequest)
    }

    override fun loadResult(uuid: String) = repository.getAccessoryLiveData(hostUuid, uuid)
}
