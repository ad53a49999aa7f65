/*
 * Same network screen as PixiNetworkSettingFragment, but on the smart meter base class: it reuses
 * the general network layout, shows no menu, and puts the gateway's pid into the connected-gateway
 * cell.
 */
package io.mirilin.ecogenie.ui.devicesettings.network

import androidx.fragment.app.activityViewModels
import app.devicenetwork.DeviceNetworkInfo
import app.devicesettings.HiltSmartMeterSettingFragment
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.ui.component.SettingItemCellView
import io.mirilin.ecogenie.ui.devicesettings.network.viewmodel.DeviceNetworkViewModel

class SmartMeterNetworkSettingFragment : HiltSmartMeterSettingFragment() {

    /**
     * Scoped to the activity, so it shares one view model instance with other fragments of that
     * activity.
     */
    override val viewModel by activityViewModels<DeviceNetworkViewModel>()

    override val layoutResId: Int? = R.layout.fragment_general_device_network_setting

    override val menuResId: Int? = null


    override fun showGatewayDetails(info: DeviceNetworkInfo) {
        view!!.findViewById<SettingItemCellView>(R.id.settingConnectedGateway).primaryTextValue = info.pid
    }
}
