/*
 * Loads one accessory under the host uuid and saves the name update the fragment prepared.
 * loadResult supplies the LiveData the base class observes. observeSettings reads its latest value
 * and, together with updateConfig, asks the repository to save; otherwise it returns a single
 * error event.
 */
package io.mirilin.ecogenie.ui.devicesettings.general.t2msm

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import io.mirilin.ecogenie.architecture.util.Status
import io.mirilin.ecogenie.data.devices.HemsDeviceRepository
import io.mirilin.ecogenie.storage.db.data.AccessoryInfo
import io.mirilin.ecogenie.ui.devicesettings.base.SettingBaseViewModel
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.others.t2msm.NDT2MSMUpdateConfig
import io.mirilin.ecogenie.architecture.util.Event
import io.mirilin.ecogenie.architecture.util.Resource

class T2MSMSettingsViewModel(
    private val repository: HemsDeviceRepository
) : SettingBaseViewModel<AccessoryInfo>() {

    /**
     * Set by the fragment's isSaveEnabled check. It stays null until a non-empty name has been
     * checked.
     */
    var updateConfig: NDT2MSMUpdateConfig? = null

    override fun loadResult(uuid: String): LiveData<Resource<AccessoryInfo>> {
        return repository.getAccessoryLiveData(hostUuid, uuid)
    }

    override fun observeSettings(): LiveData<Event<Resource<Unit>>> {
        // A snapshot of the currently loaded value, which is null before any accessory has loaded.
        val hostAccessoryInfo = result.value?.data
        return if (hostAccessoryInfo != null && updateConfig != null) {
            repository.updateAccessorySetting(
                hostAccessoryInfo.uuid,
                updateConfig!!
            )
        } else {
            // No loaded accessory or no pending config: report an error
            liveData {
                // The liveData builder runs this block when the result is observed, so the caller
                // receives one error event.
                emit(Event(Resource(Status.ERROR, null, -1, null)))
            }
        }
    }
}
