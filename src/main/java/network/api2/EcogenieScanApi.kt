package network.api2

import android.content.Context

import io.mirilin.product.ecogenie.NDEcogenieResponse
import io.mirilin.product.ecogenie.socket.model.gdp.ScannedBleDevice
import io.mirilin.product.ecogenie.socket.model.gdp.ScannedECNDevice
import io.mirilin.product.ecogenie.socket.model.gdp.WiFiAccessPoint
import io.mirilin.product.ecogenie.socket.model.kep.KeyExchangeResponseData

import rtc.RtcSessionHolder

/**
 * 机能：
 * 1.扫描 ECN、Bluetooth 设备；获取周围 Wi-Fi 接入点；
 * 2.连接设备；
 * 3.KEP 密钥交换
 * [NDEcogenieResponse]：返回结果
 */
interface EcogenieScanApi {
    suspend fun scanWiFiAccessPoints(gatewayUuid: String): NDEcogenieResponse<List<WiFiAccessPoint>>

    suspend fun scanBleDevices(gatewayUuid: String): NDEcogenieResponse<List<ScannedBleDevice>>

    /**
     * connect returns nothing itself; the session holder is delivered only through the onStatus
     * callback, before the join is sent.
     */
    suspend fun connect(context: Context, gatewayUuid: String, onStatus: (RtcSessionHolder) -> Unit)

    suspend fun scanEcnDevices(gatewayUuid: String): NDEcogenieResponse<List<ScannedECNDevice>>

    /** 密钥交换 */
    suspend fun exchangeKeys(gatewayUuid: String, publicKey: String, hashId: String): NDEcogenieResponse<KeyExchangeResponseData>
}
