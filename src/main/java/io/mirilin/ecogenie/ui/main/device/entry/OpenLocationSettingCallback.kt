/*
 * Navigates from the device entry screen to the location setting of a synced gateway when invoked.
 */
package io.mirilin.ecogenie.ui.main.device.entry

import androidx.navigation.fragment.findNavController
import app.ui.common.navigateDirectionIfAvailable
import app.navigation.deviceentry.ActionDeviceEntryToLocationSettingActivity
import io.mirilin.ecogenie.storage.db.data.GatewayInfo
import io.mirilin.ecogenie.architecture.util.Resource

internal class OpenLocationSettingCallback(
    private val res: Resource<GatewayInfo>,
    private val fragment: DeviceEntryFragment,
) : () -> Unit {
    override fun invoke() {
        // A resource without data ends here, and no navigation happens.
        val gateway = res.data ?: return
        // A gateway that has a location opens it; one without opens the location setup.
        fragment.findNavController().navigateDirectionIfAvailable(
            ActionDeviceEntryToLocationSettingActivity(gateway.uuid, setupFinished = !gateway.locationKey.isNullOrEmpty()),
        )
    }
}
