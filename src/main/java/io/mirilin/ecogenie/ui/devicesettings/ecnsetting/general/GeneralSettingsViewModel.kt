/*
 * Loads one accessory through the repository by host and accessory UUID, and saves the general
 * settings the fragment staged. observeSettings needs both loaded data in result and a
 * pendingUpdateConfig. Without either, it answers with an error instead of calling the repository.
 */
package io.mirilin.ecogenie.ui.devicesettings.ecnsetting.general

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import io.mirilin.ecogenie.architecture.util.Status
import io.mirilin.ecogenie.data.devices.HemsDeviceRepository
import io.mirilin.ecogenie.storage.db.data.AccessoryInfo
import io.mirilin.ecogenie.ui.devicesettings.base.SettingBaseViewModel
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.others.general.NDGeneralUpdateConfig
import io.mirilin.ecogenie.architecture.util.Event
import io.mirilin.ecogenie.architecture.util.Resource

class GeneralSettingsViewModel(private val repository: HemsDeviceRepository) :
    SettingBaseViewModel<AccessoryInfo>() {
    override fun observeSettings(): LiveData<Event<Resource<Unit>>> {
        val accessory = result.value?.data

        return if (accessory != null && pendingUpdateConfig != null) {
            // The update is keyed by the loaded accessory's own uuid.
            repository.updateAccessorySetting(accessory.uuid, pendingUpdateConfig!!)
        } else {
            // A one-shot LiveData emits a single ERROR Resource carrying -1 and nulls.
            liveData { emit(Event(Resource(Status.ERROR, null, -1, null))) }
        }
    }

    override fun loadResult(accessoryUuid: String): LiveData<Resource<AccessoryInfo>> {
        return repository.getAccessoryLiveData(hostUuid, accessoryUuid)
    }

    /**
     * Only the fragment's isSaveEnabled getter writes this, and nothing here clears it after a
     * save.
     */
    var pendingUpdateConfig: NDGeneralUpdateConfig? = null
}
