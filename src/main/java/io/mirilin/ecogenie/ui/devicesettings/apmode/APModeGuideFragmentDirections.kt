/*
 * Builds the navigation directions that leave the AP mode guide screen: one carries the device
 * uuid on to the password step, and the other is a plain action to the finish screen.
 */
package io.mirilin.ecogenie.ui.devicesettings.apmode

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import io.mirilin.ecogenie.feneecohome.R
import ui.apmode.ApModeGuideToPasswordDirections

class APModeGuideFragmentDirections private constructor() {
    companion object {
        fun actionApModeGuideFragmentToSoftApProvisionFragment(uuid: String): NavDirections =
            ApModeGuideToPasswordDirections(uuid)

        fun actionApModeGuideFragmentToDeviceSetupAllDoneFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_apModeGuideFragment_to_deviceSetupFinishFragment)
    }
}
