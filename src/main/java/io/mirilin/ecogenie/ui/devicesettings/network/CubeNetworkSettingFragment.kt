/*
 * Shows a gateway's Wi-Fi settings screen, using gateway info delivered through a view model
 * scoped to the hosting activity. onCreateView inflates the binding and keeps its Wi-Fi row.
 * onViewCreated makes that row open the Wi-Fi list, and onDataLoaded writes the network name and
 * connection status into it. onDataLoaded relies on the row having been assigned in onCreateView,
 * since reading an unassigned lateinit property throws.
 */
package io.mirilin.ecogenie.ui.devicesettings.network

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import app.devicesettings.HiltCubeSettingFragment
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.feneecohome.databinding.FragmentCubeNetworkSettingBinding
import io.mirilin.ecogenie.storage.db.data.GatewayInfo
import io.mirilin.ecogenie.ui.component.SettingItemCellView
import io.mirilin.ecogenie.ui.devicesettings.base.SettingBaseViewModel
import io.mirilin.ecogenie.ui.devicesettings.network.viewmodel.GatewayNetworkViewModel
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice

class CubeNetworkSettingFragment : HiltCubeSettingFragment<GatewayInfo, GatewayNetworkViewModel>() {

    /**
     * activityViewModels returns the activity's instance, so this fragment shares its view model
     * with the other fragments of the same activity.
     */
    override val viewModel by activityViewModels<GatewayNetworkViewModel>()

    private val viewCache: MutableMap<Int, View> = mutableMapOf()

    private lateinit var wifiSettingItem: SettingItemCellView

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view the base class builds is discarded; the screen shown is the binding root
        // returned below.
        super.onCreateView(inflater, container, savedInstanceState)
        val binding = FragmentCubeNetworkSettingBinding.inflate(inflater)
        wifiSettingItem = binding.wifiSettingItem
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        wifiSettingItem.setOnClickListener {
            // The action passes no uuid, so the Wi-Fi list uses the default uuid that
            // NetworkSettingActivity adds to that destination.
            findNavController().navigate(CubeNetworkSettingFragmentDirections.actionCubeWifiSettingFragmentToNetworkSettingWiFiListFragment())
        }
    }


    override fun clearCachedEntries() {
        viewCache.clear()
    }

    override val layoutResId: Int? = R.layout.fragment_cube_network_setting

    override val menuResId: Int? = null

    override val requiresHostUuid: Boolean = false

    override fun onDataLoaded(data: GatewayInfo) {
        val gatewayInfo: GatewayInfo? = data
        // The primary text is the network name, or the not-set string when the name is null or
        // empty.
        gatewayInfo?.let { gateway ->
            wifiSettingItem.primaryTextValue = (
                if (gateway.network.isNullOrEmpty())
                    getString(R.string.str_setting_network_wifi_not_set)
                else {
                    gateway.network
                }
            )
            // The secondary text reads connected only when the gateway is ONLINE and has a network
            // name. ONLINE with an empty name, or any other status, sets it to null.
            wifiSettingItem.secondaryTextValue = (
                when (gateway.onlineStatus) {
                    NDDevice.OnlineStatus.ONLINE -> {
                        if (!gateway.network.isNullOrEmpty()) {
                            getString(R.string.wifi_status_connected)
                        } else null
                    }
                    else -> {
                        null
                    }
                }
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCachedEntries()
    }
}
