/*
 * Supplies the one navigation action from the cube Wi-Fi setting screen to the Wi-Fi list, with no
 * arguments; the private constructor leaves only the companion factory.
 */
package io.mirilin.ecogenie.ui.devicesettings.network

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import io.mirilin.ecogenie.feneecohome.R

class CubeNetworkSettingFragmentDirections private constructor() {
    companion object {
        fun actionCubeWifiSettingFragmentToNetworkSettingWiFiListFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_cubeWifiSettingFragment_to_networkSettingWiFiListFragment)
    }
}
