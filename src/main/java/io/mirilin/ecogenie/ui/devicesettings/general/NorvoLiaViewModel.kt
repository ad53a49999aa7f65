/*
 * Loads a gateway through the repository and saves a renamed gateway back. The fragment sets
 * deviceName before a save. observeSettings then wraps that name in an NDGatewayUpdateConfig and
 * returns the repository's update LiveData, or a one-shot error when no gateway has been loaded.
 */
package io.mirilin.ecogenie.ui.devicesettings.general

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import io.mirilin.ecogenie.data.devices.HemsDeviceRepository
import io.mirilin.ecogenie.storage.db.data.GatewayInfo
import io.mirilin.ecogenie.ui.devicesettings.base.SettingBaseViewModel
import io.mirilin.product.ecogenie.services.device.model.v1.gateway.NDGatewayUpdateConfig
import io.mirilin.ecogenie.architecture.util.Status
import io.mirilin.ecogenie.architecture.util.Event
import io.mirilin.ecogenie.architecture.util.Resource

class NorvoLiaViewModel(private val deviceRepository: HemsDeviceRepository) :
    SettingBaseViewModel<GatewayInfo>() {

    override fun loadResult(uuid: String): LiveData<Resource<GatewayInfo>> =
        deviceRepository.getGatewayLiveData(uuid)

    var deviceName: String? = null
        set(value) {
            // Both null and "" fail require and throw IllegalArgumentException, so the field keeps
            // its previous value; it stays null until the first valid name is set.
            require(!value.isNullOrEmpty()) { "Name cannot be null or empty " }
            field = value
        }

    override fun observeSettings(): LiveData<Event<Resource<Unit>>> {
        // The return inside let exits observeSettings, so the error path below runs only when no
        // gateway is loaded.
        result.value?.data?.let {
            // Takes whatever deviceName holds at this moment, so the name has to be set before
            // this method is called.
            val config = NDGatewayUpdateConfig(
                deviceName
            )
            return deviceRepository.updateGateway(
                uuid,
                config
            )
        }
        // No gateway loaded: report an error without contacting the repository
        return liveData {
            // Emits a single Event holding an ERROR status with no data.
            emit(Event(Resource(Status.ERROR, null, -1, null)))
        }
    }
}
