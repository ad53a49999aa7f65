/*
 * Keeps the gateway name for the AP-mode screen and passes AP-mode enable requests to
 * HemsDeviceRepository.
 */
package io.mirilin.ecogenie.ui.devicesettings.apmode

import io.mirilin.ecogenie.architecture.util.Event
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import io.mirilin.ecogenie.data.devices.HemsDeviceRepository
import io.mirilin.ecogenie.storage.db.data.GatewayInfo
import io.mirilin.ecogenie.architecture.util.Resource

class APModeViewModel(private val hemsDeviceRepository: HemsDeviceRepository) : ViewModel() {

    var gatewayName: String? = null

    fun gatewayInfo(uuid: String): LiveData<GatewayInfo> =
        liveData {
            // If the repository finds no gateway, the block returns without emitting and
            // gatewayName keeps its old value. Otherwise the name is stored before emitting, so
            // even an empty observer makes it available.
            val gatewayInfo = hemsDeviceRepository.getGatewayInfo(uuid) ?: return@liveData
            gatewayName = gatewayInfo.name
            emit(gatewayInfo)
        }

    fun enableAPMode(uuid: String, password: String): LiveData<Event<Resource<Int>>> =
        hemsDeviceRepository.enableAPMode(uuid, true, password)
}
