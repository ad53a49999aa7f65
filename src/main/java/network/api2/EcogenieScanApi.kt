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
internal interface EcogenieScanApi {
    /**
     * Timeouts are passed as strings rather than numbers.
     */
    suspend fun scanWiFiAccessPoints(timeout: String): NDEcogenieResponse<List<WiFiAccessPoint>>

    suspend fun scanBleDevices(timeout: String): NDEcogenieResponse<List<ScannedBleDevice>>

    /**
     * connect returns nothing itself; the session holder is delivered only through the onStatus
     * callback.
     */
    suspend fun connect(context: Context, timeout: String, onStatus: (RtcSessionHolder) -> Unit)

    suspend fun scanEcnDevices(timeout: String): NDEcogenieResponse<List<ScannedECNDevice>>

    /** 密钥交换 */
    suspend fun exchangeKeys(publicKey: String, key: String, uuid: String): NDEcogenieResponse<KeyExchangeResponseData>
}
