/*
 * Scan result holding the BLE devices found during a GDP scan. Its service is always
 * ConfigService.BLE, set by the class rather than passed in.
 */
package io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.tasks.gdp

import com.squareup.moshi.JsonClass
import io.mirilin.product.ecogenie.services.device.model.v1.enums.ConfigService
import io.mirilin.product.ecogenie.socket.model.gdp.ScannedBleDevice

@JsonClass(generateAdapter = false)
class ScanBleResult(override val devices: List<ScannedBleDevice>) : GDPScanResult<ScannedBleDevice> {
  override val service = ConfigService.BLE
}
