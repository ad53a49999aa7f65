/*
 * Chooses the destination after AP mode has been enabled.
 */
package io.mirilin.ecogenie.ui.devicesettings.apmode

import androidx.navigation.fragment.findNavController
import io.mirilin.ecogenie.feneecohome.R

internal class EnableApModeNavigateAction constructor(private val fragment: APModePasswordFragment) : () -> Unit {
    override fun invoke() {
        // Inside the nav_device_setup graph, the flow continues to the finish screen. In any other
        // graph, the fragment leaves through navigateBack instead.
        if (fragment.findNavController().graph.id == R.id.nav_device_setup) {
            fragment.findNavController()
                .navigate(
                    R.id.action_apModePasswordFragment_to_deviceSetupFinishFragment,
                )
        } else {
            fragment.navigateBack()
        }
    }
}
