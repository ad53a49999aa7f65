/*
 * Turns a numeric BLE scan error code into an error response and resumes the coroutine waiting for
 * scanned BLE devices with it, ending that wait.
 */
package io.mirilin.product.ecogenie.socket.impl.websocket

import io.mirilin.product.ecogenie.NDEcogenieResponse
import io.mirilin.product.ecogenie.services.NDError
import io.mirilin.product.ecogenie.socket.model.gdp.ScannedBleDevice
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class BleScanErrorHandler(
    private val continuation: Continuation<NDEcogenieResponse<List<ScannedBleDevice>>>
) : (Int) -> Unit {
    override fun invoke(errorCode: Int) {
        continuation.resume(NDEcogenieResponse(NDError(errorCode)))
    }
}
