/*
 * Holds the thermo settings edits and connects them to the device repository. It loads the
 * accessory by host and accessory uuid, and on save sends the updateConfig built by the fragment.
 */
package io.mirilin.ecogenie.ui.devicesettings.general.thermo

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import io.mirilin.ecogenie.architecture.util.Event
import io.mirilin.ecogenie.architecture.util.Resource
import io.mirilin.ecogenie.architecture.util.Status
import io.mirilin.ecogenie.data.devices.HemsDeviceRepository
import io.mirilin.ecogenie.storage.db.data.AccessoryInfo
import io.mirilin.ecogenie.ui.devicesettings.base.SettingBaseViewModel
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.bledevice.thermo.NDThermoUpdateConfig
import io.mirilin.product.ecogenie.services.device.model.v1.enums.TemperatureScale

class ThermoSettingsViewModel(
        private val repository: HemsDeviceRepository,
    ) : SettingBaseViewModel<AccessoryInfo>() {
        var updateConfig: NDThermoUpdateConfig? = null
        /**
         * Stays the default until onDataLoaded stores the device's scale.
         */
        var temperatureScale: TemperatureScale = TemperatureScale.CELSIUS

        override fun loadResult(uuid: String): LiveData<Resource<AccessoryInfo>> {
            return repository.getAccessoryLiveData(hostUuid, uuid)
        }

        override fun observeSettings(): LiveData<Event<Resource<Unit>>> {
            // Uses whatever accessory the base class's result currently holds.
            val accessory = result.value?.data

            // Without a loaded accessory or a built config, emits a single ERROR event with code
            // -1 and makes no repository call.
            if (accessory == null || updateConfig == null) {
                return liveData {
                    emit(Event(Resource<Unit>(Status.ERROR, null, -1, null)))
                }
            }

            return repository.updateAccessorySetting(
                accessory.uuid,
                updateConfig!!,
            )
        }
    }
