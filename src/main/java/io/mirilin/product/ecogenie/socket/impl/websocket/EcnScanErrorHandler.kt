/*
 * Turns a numeric ECN scan error code into an error response and resumes the coroutine waiting for
 * scanned ECN devices with it, ending that wait.
 */
package io.mirilin.product.ecogenie.socket.impl.websocket

import io.mirilin.product.ecogenie.NDEcogenieResponse
import io.mirilin.product.ecogenie.services.NDError
import io.mirilin.product.ecogenie.socket.model.gdp.ScannedECNDevice
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class EcnScanErrorHandler(
    private val continuation: Continuation<NDEcogenieResponse<List<ScannedECNDevice>>>
) : (Int) -> Unit {
    override fun invoke(errorCode: Int) {
        continuation.resume(NDEcogenieResponse(NDError(errorCode)))
    }
}
