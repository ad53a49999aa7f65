/*
 * Turns a numeric Wi-Fi scan error code into an error response and resumes the coroutine waiting
 * for access points with it, ending that wait.
 */
package io.mirilin.product.ecogenie.socket.impl.websocket

import io.mirilin.product.ecogenie.NDEcogenieResponse
import io.mirilin.product.ecogenie.services.NDError
import io.mirilin.product.ecogenie.socket.model.gdp.WiFiAccessPoint
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class WifiScanErrorHandler(
    private val continuation: Continuation<NDEcogenieResponse<List<WiFiAccessPoint>>>
) : (Int) -> Unit {
    override fun invoke(errorCode: Int) {
        continuation.resume(NDEcogenieResponse(NDError(errorCode)))
    }
}
