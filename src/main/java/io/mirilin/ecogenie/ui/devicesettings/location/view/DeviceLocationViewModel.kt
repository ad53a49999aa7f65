/*
 * Supplies gateway data to the location settings screen. loadResult reads the gateway LiveData for
 * a uuid from the holder's repository, and observeSettings reports one immediate success with no
 * payload.
 */
package io.mirilin.ecogenie.ui.devicesettings.location.view

import androidx.lifecycle.liveData
import io.mirilin.ecogenie.architecture.util.Status
import io.mirilin.ecogenie.data.devices.HemsDeviceRepository
import io.mirilin.ecogenie.storage.db.data.GatewayInfo
import io.mirilin.ecogenie.ui.devicesettings.base.SettingBaseViewModel
import app.location.HemsRepositoryHolder
import io.mirilin.ecogenie.architecture.util.Event
import io.mirilin.ecogenie.architecture.util.Resource

class DeviceLocationViewModel : SettingBaseViewModel<GatewayInfo>() {

    /**
     * Must be assigned before loadResult runs, because reading an unassigned lateinit throws.
     */
    lateinit var getDeviceSettingUseCase: HemsRepositoryHolder

    override fun observeSettings() = liveData<Event<Resource<Unit>>> {
        emit(Event(Resource(Status.SUCCESS, null)))
    }

    override fun loadResult(uuid: String) = HemsDeviceRepository.getGatewayLiveData(getDeviceSettingUseCase.repository, uuid)
}
