/*
 * Saves a smart meter's edited settings for the accessory this view model has loaded. The
 * fragment's `isSaveEnabled` fills `updateConfig`. `observeSettings` then checks that both the
 * loaded accessory and that config exist, emitting one ERROR event if either is missing, and
 * otherwise passes the accessory uuid and config to the repository.
 */
package io.mirilin.ecogenie.ui.devicesettings.general.smartmeter

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import io.mirilin.ecogenie.architecture.util.Event
import io.mirilin.ecogenie.architecture.util.Resource
import io.mirilin.ecogenie.architecture.util.Status
import io.mirilin.ecogenie.data.devices.HemsDeviceRepository
import io.mirilin.ecogenie.storage.db.data.AccessoryInfo
import io.mirilin.ecogenie.ui.devicesettings.base.SettingBaseViewModel
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.others.smartmeter.NDSmartMeterUpdateConfig

class SmartMeterSettingsViewModel(private val repository: HemsDeviceRepository) :
    SettingBaseViewModel<AccessoryInfo>() {
    /**
     * Written from `SmartMeterSettingsFragment.isSaveEnabled` each time that property is read.
     */
    var updateConfig: NDSmartMeterUpdateConfig? = null
    override fun observeSettings(): LiveData<Event<Resource<Unit>>> {
        // `result.value` is read once, synchronously, so a load still in flight counts as missing.
        val accessoryInfo = result.value?.data ?: return liveData {
            emit(Event(Resource(Status.ERROR, null, -1, null)))
        }

        val editRequest = updateConfig ?: return liveData {
            emit(Event(Resource(Status.ERROR, null, -1, null)))
        }

        return repository.updateAccessorySetting(accessoryInfo.uuid, editRequest)
    }

    override fun loadResult(uuid: String) = repository.getAccessoryLiveData(hostUuid, uuid)
}
