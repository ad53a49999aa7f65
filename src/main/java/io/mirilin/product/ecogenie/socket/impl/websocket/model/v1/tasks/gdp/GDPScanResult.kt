package io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.tasks.gdp

import io.mirilin.product.ecogenie.services.device.model.v1.enums.ConfigService

/**
 * The list a gateway publishes after a scan, and the service (Wi-Fi, BLE, ECHONET) it scanned.
 */
interface GDPScanResult<T> {
    val devices: List<T>
    val service: ConfigService
}
