/*
 * Checks a scan status response and, for any status other than 200, resumes the waiting ECN scan
 * coroutine with an error response.
 */
package io.mirilin.product.ecogenie.socket.impl.websocket

import io.mirilin.product.ecogenie.NDEcogenieResponse
import io.mirilin.product.ecogenie.services.NDError
import io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.tasks.gdp.GDPScanResponse
import io.mirilin.product.ecogenie.socket.model.gdp.ScannedECNDevice
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class EcnScanStatusHandler(
    private val continuation: Continuation<NDEcogenieResponse<List<ScannedECNDevice>>>
) : (GDPScanResponse) -> Unit {
    override fun invoke(payload: GDPScanResponse) {
        // Status 200 does nothing here, so the continuation stays suspended until another callback
        // resumes it, for example with the scan results.
        if (payload.status != 200) {
            val error = NDError(payload.status ?: 40303)
            continuation.resume(NDEcogenieResponse(error))
        }
    }
}
