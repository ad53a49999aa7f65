/*
 * Carries a WiFi scan's access point list; service is fixed to ConfigService.WiFi rather than read
 * from input, so every instance reports WiFi.
 */
package io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.tasks.gdp

import com.squareup.moshi.JsonClass

import io.mirilin.product.ecogenie.services.device.model.v1.enums.ConfigService
import io.mirilin.product.ecogenie.socket.model.gdp.WiFiAccessPoint

@JsonClass(generateAdapter = false)
class ScanWiFiResult(
    override val devices: List<WiFiAccessPoint>
) : GDPScanResult<WiFiAccessPoint> {
    override val service: ConfigService = ConfigService.WiFi
}
