package app.devicesettings

import app.devicenetwork.DeviceNetworkInfo
import io.mirilin.ecogenie.storage.db.data.GatewayInfo
import io.mirilin.ecogenie.ui.devicesettings.base.BaseSettingsFragment
import io.mirilin.ecogenie.ui.devicesettings.network.viewmodel.DeviceNetworkViewModel

abstract class NorvoLiaFragment2: BaseSettingsFragment<GatewayInfo, DeviceNetworkViewModel>() {

    /**
     * Entries keep their insertion order and are emptied whenever the view is destroyed.
     */
    var cache = LinkedHashMap<Any, Any>()

    /**
     * Called when gateway data is loaded; passes its network details on to [showGatewayDetails].
     * @param data a [GatewayInfo] instance or null.
     */
    final override fun onDataLoaded(data: GatewayInfo) = data.let { gatewayInfo ->
        showGatewayDetails(
            DeviceNetworkInfo(
                gatewayInfo.uuid,
                gatewayInfo.pid ?: "",
                gatewayInfo.network ?: "",
                gatewayInfo.model
            )
        )
    }

    /**
     * @param gatewayInfo a [DeviceNetworkInfo] built from the loaded [GatewayInfo].
     */
    abstract fun showGatewayDetails(gatewayInfo: DeviceNetworkInfo)

    override fun clearCachedEntries() {
        cache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing runs after super, so cached entries never outlive the view.
        clearCachedEntries()
    }

    /**
     * This is fixed to true and final, so no subclass can load data without a host uuid.
     */
    final override val requiresHostUuid = true

}
