/*
 * Carries an ECN scan's device list; service is fixed to ConfigService.ECN rather than read from
 * input, so every instance reports ECN.
 */
package io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.tasks.gdp

import com.squareup.moshi.JsonClass

import io.mirilin.product.ecogenie.services.device.model.v1.enums.ConfigService
import io.mirilin.product.ecogenie.socket.model.gdp.ScannedECNDevice

@JsonClass(generateAdapter = false)
class ScanECNResult(
    override val devices: List<ScannedECNDevice>
) : GDPScanResult<ScannedECNDevice> {
    override val service: ConfigService = ConfigService.ECN
}
