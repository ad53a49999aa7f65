/*
 * Completes a pending ECN scan by resuming the waiting coroutine with the device list carried in a
 * scan list payload.
 */
package io.mirilin.product.ecogenie.socket.impl.websocket

import io.mirilin.product.ecogenie.NDEcogenieResponse
import io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.tasks.gdp.GDPScanList
import io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.tasks.gdp.ScanECNResult
import io.mirilin.product.ecogenie.socket.model.gdp.ScannedECNDevice
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class EcnScanResultHandler(
    private val continuation: Continuation<NDEcogenieResponse<List<ScannedECNDevice>>>
) : (GDPScanList) -> Unit {
    override fun invoke(payload: GDPScanList) {
        // If data is null or is not a ScanECNResult, the caller is resumed with an empty list
        // rather than an error.
        val data = payload.data as? ScanECNResult
        val list = data?.devices ?: emptyList()
        continuation.resume(NDEcogenieResponse(list))
    }
}
