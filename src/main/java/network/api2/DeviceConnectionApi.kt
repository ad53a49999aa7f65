/*
 * Extends scanning with start and stop control, a nullable status listener and a long connection.
 */
package network.api2

import io.mirilin.product.ecogenie.NDEcogenieDeviceStatusListener

// 在 [EcogenieScanApi] 之上增加设备状态监听
interface DeviceConnectionApi : EcogenieScanApi {
    fun start()

    fun stop()

    fun setDeviceStatusListener(listener: NDEcogenieDeviceStatusListener?)

    fun connectToLongConnection()
}
