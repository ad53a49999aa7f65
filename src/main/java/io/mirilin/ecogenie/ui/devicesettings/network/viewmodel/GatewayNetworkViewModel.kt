/*
 * Supplies gateway data to a settings screen as LiveData, looking the gateway up by the uuid
 * passed in, while getGatewayOnlineStatus reads the stored gateway and wraps its online status in
 * an Event.
 */
package io.mirilin.ecogenie.ui.devicesettings.network.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import app.location.HemsRepositoryHolder
import io.mirilin.ecogenie.architecture.util.Status
import io.mirilin.ecogenie.data.devices.HemsDeviceRepository
import io.mirilin.ecogenie.storage.db.data.GatewayInfo
import io.mirilin.ecogenie.ui.devicesettings.base.SettingBaseViewModel
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.ecogenie.architecture.util.Event
import io.mirilin.ecogenie.architecture.util.Resource

class GatewayNetworkViewModel(
    private val deviceRepository: HemsDeviceRepository,
    val statusSource: HemsRepositoryHolder
) : SettingBaseViewModel<GatewayInfo>() {
    override fun loadResult(uuid: String): LiveData<Resource<GatewayInfo>> {
        // DeviceNetworkViewModel uses the host uuid instead; this one uses the uuid it is given.
        return deviceRepository.getGatewayLiveData(uuid)
    }

    // Nothing is saved here; success is reported right away.
    override fun observeSettings(): LiveData<Event<Resource<Unit>>> {
        return liveData {
            emit(Event(Resource(Status.SUCCESS, Unit)))
        }
    }

    fun getGatewayOnlineStatus(uuid: String): LiveData<Event<NDDevice.OnlineStatus>> = liveData {
        // When no gateway is found for the uuid, the block returns without emitting, so observers
        // receive nothing.
        val gw = deviceRepository.getGatewayInfo(uuid) ?: return@liveData
        val status = gw.onlineStatus
        emit(Event(status))
    }
}
