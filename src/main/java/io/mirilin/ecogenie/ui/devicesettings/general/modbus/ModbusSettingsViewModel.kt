/*
 * Loads one accessory from the repository for the settings screen and sends a name update for it.
 * loadResult provides the data. observeSettings combines the loaded accessory with updateConfig,
 * which the fragment sets, and calls the repository update.
 */
package io.mirilin.ecogenie.ui.devicesettings.general.modbus

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import io.mirilin.ecogenie.architecture.util.Status
import io.mirilin.ecogenie.data.devices.HemsDeviceRepository
import io.mirilin.ecogenie.storage.db.data.AccessoryInfo
import io.mirilin.ecogenie.ui.devicesettings.base.SettingBaseViewModel
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.NDModbusUpdateConfig
import io.mirilin.ecogenie.architecture.util.Event
import io.mirilin.ecogenie.architecture.util.Resource

class ModbusSettingsViewModel(private val repository: HemsDeviceRepository) :
    SettingBaseViewModel<AccessoryInfo>() {
    /**
     * hostUuid comes from the base view model; the fragment sets requiresHostUuid to true for this
     * screen.
     */
    override fun loadResult(uuid: String): LiveData<Resource<AccessoryInfo>> {
        return repository.getAccessoryLiveData(hostUuid, uuid)
    }

    /**
     * Null until the fragment's isSaveEnabled getter stores a config, and never cleared here after
     * a send.
     */
    var updateConfig: NDModbusUpdateConfig? = null

    /**
     * Returns a single error event, with status ERROR and code -1, when no accessory data has
     * loaded or updateConfig is null; otherwise it returns the repository's update LiveData. The
     * target uuid passed to the repository is taken from the loaded data (info.uuid).
     */
    override fun observeSettings(): LiveData<Event<Resource<Unit>>> {
        return result.value?.data?.let { info ->
            updateConfig?.let { config ->
                repository.updateAccessorySetting(info.uuid, config)
            } ?: liveData {
                emit(
                    Event(
                        Resource(
                            Status.ERROR,
                            null,
                            -1,
                            null
                        )
                    )
                )
            }
        } ?: liveData { emit(Event(Resource(Status.ERROR, null, -1, null))) }
    }

}
