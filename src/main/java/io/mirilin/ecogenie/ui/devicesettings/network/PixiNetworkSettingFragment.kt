/*
 * Network settings screen for this device type: it inflates the general network layout, shows no
 * menu, and puts the gateway's pid into the connected-gateway cell.
 */
package io.mirilin.ecogenie.ui.devicesettings.network

import androidx.fragment.app.activityViewModels
import app.devicenetwork.DeviceNetworkInfo
import app.devicesettings.HiltPixiSettingFragment
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.ui.component.SettingItemCellView
import io.mirilin.ecogenie.ui.devicesettings.network.viewmodel.DeviceNetworkViewModel

class PixiNetworkSettingFragment() : HiltPixiSettingFragment() {
    override val viewModel by activityViewModels<DeviceNetworkViewModel>()

    override val layoutResId: Int? = R.layout.fragment_general_device_network_setting

    override val menuResId: Int? = null


    override fun showGatewayDetails(info: DeviceNetworkInfo) {
        // The fragment's view must exist when this runs, or view!! throws.
        view!!.findViewById<SettingItemCellView>(R.id.settingConnectedGateway).primaryTextValue = info.pid
    }
}
