/*
 * Loads one accessory through the repository and, on save, sends the config that the fragment
 * staged in pendingConfig.
 */
package io.mirilin.ecogenie.ui.devicesettings.general.motion

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import io.mirilin.ecogenie.architecture.util.Event
import io.mirilin.ecogenie.architecture.util.Resource
import io.mirilin.ecogenie.architecture.util.Status
import io.mirilin.ecogenie.data.devices.HemsDeviceRepository
import io.mirilin.ecogenie.storage.db.data.AccessoryInfo
import io.mirilin.ecogenie.ui.devicesettings.base.SettingBaseViewModel
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.bledevice.motion.NDMotionUpdateConfig
import javax.inject.Inject

class MotionSettingsViewModel @Inject constructor(
    private val repository: HemsDeviceRepository,
) : SettingBaseViewModel<AccessoryInfo>() {

    var pendingConfig: NDMotionUpdateConfig? = null

    override fun loadResult(uuid: String): LiveData<Resource<AccessoryInfo>> {
        return repository.getAccessoryLiveData(
            hostUuid,
            uuid,
        )
    }

    override fun observeSettings(): LiveData<Event<Resource<Unit>>> {
        val accessoryInfo = result.value?.data
        // Copied to a local so the null check can smart-cast it, which a mutable property does not
        // allow.
        val config = pendingConfig
        // Saving needs both the loaded accessory and a staged config. The update targets the
        // loaded accessory's uuid, not the uuid held inside the config.
        return if (accessoryInfo != null && config != null) {
            repository.updateAccessorySetting(accessoryInfo.uuid, config)
        } else {
            // Otherwise a one-shot LiveData emits a single ERROR event with no data, so observers
            // still receive a result.
            liveData {
                emit(
                    Event(Resource(Status.ERROR, null, -1, null))
                )
            }
        }

    }
}
