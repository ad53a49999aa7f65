package app.navigation.deviceentry

import androidx.arch.core.util.Function

import io.mirilin.ecogenie.data.devices.getAccessoryListNBR
import io.mirilin.ecogenie.ui.main.device.entry.DeviceEntryViewModel

class AccessoryListMapper(
    private val viewModel: DeviceEntryViewModel
) : Function<Any?, Any?> {

    /**
     * t must be a non-null String or the cast fails; the result is the repository's LiveData, not
     * its value.
     */
    override fun apply(t: Any?): Any {
        return viewModel.fetchGatewaysUseCase.repository.getAccessoryListNBR(t as String).resultLiveData
    }
}
