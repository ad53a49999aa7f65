package app.navigation.deviceentry

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.mirilin.ecogenie.architecture.util.Resource
import io.mirilin.ecogenie.data.devices.AccessoryListNetworkBoundResource
import io.mirilin.ecogenie.storage.db.data.collection.CachedAccessory
import io.mirilin.ecogenie.ui.main.device.entry.DeviceEntryViewModel

class AccessoryListMapper(
    private val viewModel: DeviceEntryViewModel
) : (String?) -> LiveData<Resource<List<CachedAccessory>>> {

    /**
     * The result is the repository's LiveData for the gateway, not its value; no gateway (null)
     * has no accessories.
     */
    override fun invoke(gatewayUuid: String?): LiveData<Resource<List<CachedAccessory>>> {
        gatewayUuid ?: return MutableLiveData(Resource.success(emptyList()))
        return AccessoryListNetworkBoundResource(viewModel.fetchDevicesUseCase.repository, gatewayUuid).asLiveData()
    }
}
