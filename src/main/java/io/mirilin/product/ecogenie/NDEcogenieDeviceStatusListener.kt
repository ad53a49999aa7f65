/*
 * Callback contract for device and gateway status changes, ranging from dashboard and accessory
 * info to online, RSSI, LTE, OTA and network-setting updates. Every callback is a suspend
 * function, and the implementer also exposes a CoroutineScope.
 */
package io.mirilin.product.ecogenie

import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDAccessory
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDDeviceDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.gateway.GatewayRssi
import io.mirilin.product.ecogenie.services.device.model.v1.gateway.NDGateway
import io.mirilin.product.ecogenie.services.device.model.v1.gateway.NDGateways
import io.mirilin.product.ecogenie.services.device.model.v1.gateway.Usb2Ethernet
import io.mirilin.product.ecogenie.socket.model.stamode.StaModeData
import kotlinx.coroutines.CoroutineScope

interface NDEcogenieDeviceStatusListener {

    /**
     * The star projection accepts dashboard info with any type argument.
     */
    suspend fun onDashboardInfoUpdated(info: NDDeviceDashboardInfo<*>?)

    suspend fun onRawMessageUpdated(message: String?)

    suspend fun onGatewayInfoUpdated(gateway: NDGateway?)

    suspend fun onGatewayRssiUpdated(rssi: GatewayRssi?)

    /**
     * The uuid is nullable here and in each uuid-taking callback below, so a missing identifier
     * can arrive.
     */
    suspend fun onAccessoryOnlineStatusUpdated(uuid: String?, isOnline: Boolean)

    suspend fun onGatewayStaModeStatusUpdated(uuid: String?, status: StaModeData?)

    suspend fun onGatewayLteStatusUpdated(uuid: String?, rssi: Int?)

    suspend fun onGatewayOnlineStatusUpdated(uuid: String?, isOnline: Boolean)

    suspend fun onGatewayUsbEthernetUpdate(uuid: String?, usbEthernet: MutableList<Usb2Ethernet>?)

    suspend fun onNewVideoRecorded(uuid: String?)

    suspend fun onGatewayOTAStatusUpdated(uuid: String?, code: Int)

    /**
     * Both results are nullable, so an update may carry either result alone or neither.
     */
    suspend fun onGatewayNetworkSettingStatusUpdated(uuid: String?, p2pSettingResult: Int?, staSettingResult: Int?)

    suspend fun onGatewayListUpdated(gateways: NDGateways?)

    suspend fun onAccessoryInfoUpdated(accessory: NDAccessory<*>?)

    val scope : CoroutineScope
}
