/*
 * Main action of the Atto offline dialog. It leaves the name screen for the BLE Wi-Fi setting
 * destination, so the user can connect the gateway, and passes the uuid as the "uuid" argument.
 */
package io.mirilin.ecogenie.ui.devicesetup.general

import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import io.mirilin.ecogenie.architecture.ui.dialog.DialogActionType
import io.mirilin.ecogenie.feneecohome.R
import app.ui.common.navigateIfAtDestination

class AttoWifiSettingCallback(
    private val fragment: DeviceSetupNameFragment,
    private val uuid: String
) : (Int?, DialogActionType, String?) -> Unit {
    override fun invoke(index: Int?, type: DialogActionType, text: String?) {
        // The target here is a destination id, nav_wifi_setting_ble, not an action id.
        fragment.findNavController().navigateIfAtDestination(
            R.id.deviceSetupNameFragment,
            R.id.nav_wifi_setting_ble,
            bundleOf("uuid" to uuid)
        )
    }
}
