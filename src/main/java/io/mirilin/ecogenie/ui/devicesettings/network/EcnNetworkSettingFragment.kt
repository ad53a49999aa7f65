/*
 * Fills an ECN device's network screen with the connected gateway's pid and Wi-Fi name. It finds
 * its two rows through an id-keyed view cache, which onDestroyView empties so that views from a
 * destroyed hierarchy are not returned after the view is rebuilt.
 */
package io.mirilin.ecogenie.ui.devicesettings.network

import android.view.View
import androidx.fragment.app.activityViewModels
import app.devicenetwork.DeviceNetworkInfo
import app.devicesettings.HiltEcnSettingFragment
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.ui.component.SettingItemCellView
import io.mirilin.ecogenie.ui.devicesettings.base.SettingBaseViewModel
import io.mirilin.ecogenie.ui.devicesettings.network.viewmodel.DeviceNetworkViewModel

class EcnNetworkSettingFragment : HiltEcnSettingFragment() {

    override val viewModel by activityViewModels<DeviceNetworkViewModel>()

    private val viewCache: MutableMap<Int, View> = mutableMapOf()


    // Looks up a view of the current layout by id, caching hits
    fun getCachedView(id: Int): View? {
        // A lookup that runs with no view, or finds no view for the id, returns null without
        // caching, so a later call tries the lookup again.
        var view = viewCache[id]
        if (view == null) {
            view = getView()?.findViewById(id)
            if (view == null) {
                return null
            }
            viewCache[id] = view
        }
        return view
    }

    override fun clearCachedEntries() {
        viewCache.clear()
    }

    override val layoutResId: Int? = R.layout.fragment_ecn_network_setting

    override val menuResId: Int? = null

    override fun onDestroyView() {
        super.onDestroyView()
        clearCachedEntries()
    }

    override fun showGatewayDetails(gateway: DeviceNetworkInfo) {
        (getCachedView(R.id.settingConnectedGateway) as SettingItemCellView).primaryTextValue = gateway.pid
        (getCachedView(R.id.itemWiFiName) as SettingItemCellView).primaryTextValue = gateway.networkName
    }

}
