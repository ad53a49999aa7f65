package io.mirilin.ecogenie.ui.devicesettings.network.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import io.mirilin.ecogenie.architecture.util.Status
import io.mirilin.ecogenie.data.devices.HemsDeviceRepository
import io.mirilin.ecogenie.storage.db.data.GatewayInfo
import io.mirilin.ecogenie.ui.devicesettings.base.SettingBaseViewModel
import io.mirilin.ecogenie.architecture.util.Event
import io.mirilin.ecogenie.architecture.util.Resource

/**
 * Settings screen backed by one GatewayInfo; it only displays network details and has nothing to
 * save.
 */
class DeviceNetworkViewModel(private val deviceRepository: HemsDeviceRepository) : SettingBaseViewModel<GatewayInfo>() {
    // The gateway id comes from the base view model, not from the given uuid.
    override fun loadResult(uuid: String): LiveData<Resource<GatewayInfo>> {
        return deviceRepository.getGatewayLiveData(requireHostUuid())
    }

    // Nothing is saved here; success is reported right away.
    override fun observeSettings(): LiveData<Event<Resource<Unit>>> {
        return liveData {
            // Wrapped in Event so an observer handles this success once, not again on
            // re-observation.
            emit(Event(Resource(Status.SUCCESS, Unit)))
        }
    }
}
