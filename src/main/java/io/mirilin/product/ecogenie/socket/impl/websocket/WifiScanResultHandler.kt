/*
 * Completes a pending Wi-Fi scan by resuming the waiting coroutine with the access point list
 * carried in a scan list payload.
 */
package io.mirilin.product.ecogenie.socket.impl.websocket

import io.mirilin.product.ecogenie.NDEcogenieResponse
import io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.tasks.gdp.GDPScanList
import io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.tasks.gdp.ScanWiFiResult
import io.mirilin.product.ecogenie.socket.model.gdp.WiFiAccessPoint
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class WifiScanResultHandler(
    private val continuation: Continuation<NDEcogenieResponse<List<WiFiAccessPoint>>>
) : (GDPScanList) -> Unit {
    override fun invoke(payload: GDPScanList) {
        // If data is null or is not a ScanWiFiResult, the caller is resumed with an empty list
        // rather than an error.
        val data = payload.data as? ScanWiFiResult
        val list = data?.devices ?: emptyList()
        continuation.resume(NDEcogenieResponse(list))
    }
}
