package io.mirilin.ecogenie.ui.main.device.entry

import androidx.navigation.fragment.findNavController
import common.navigateDirectionIfAvailable
import app.navigation.deviceentry.DeviceEntryToLocationSettingDirections
import io.mirilin.ecogenie.storage.db.data.GatewayInfo
import io.mirilin.ecogenie.architecture.util.Resource

internal class OpenLocationSettingCallback(
    private val res: Resource<GatewayInfo>,
    private val fragment: DeviceEntryFragment,
) : () -> Unit {
    override fun invoke() {
        // Without gateway data nothing is navigated.
        val gateway = res.data ?: return
        navigateDirectionIfAvailable(
            fragment.findNavController(),
            DeviceEntryToLocationSettingDirections(gateway.uuid, hasLocation = !gateway.locationKey.isNullOrEmpty()),
        )
    }
}
