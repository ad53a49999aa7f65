/*
 * Unwraps a key exchange response and resumes the suspended caller with its data payload, or with
 * a failure when no payload arrived; each invocation resumes the continuation on exactly one of
 * the two paths.
 */
package io.mirilin.product.ecogenie.socket.impl.websocket

import io.mirilin.product.ecogenie.NDEcogenieResponse
import io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.tasks.kep.KeyExchangeResponse
import io.mirilin.product.ecogenie.socket.impl.websocket.tasks.WSKeyExchangeFailException
import io.mirilin.product.ecogenie.socket.model.kep.KeyExchangeResponseData
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class KeyExchangeResponseHandler(
    private val continuation: Continuation<NDEcogenieResponse<KeyExchangeResponseData>>
) : (NDEcogenieResponse<KeyExchangeResponse>) -> Unit {

    override fun invoke(response: NDEcogenieResponse<KeyExchangeResponse>) {
        val keyExchangeMessage = response.body
        val payload = keyExchangeMessage?.data
        // A missing body and a body without data both end up here and become a
        // WSKeyExchangeFailException response.
        if (payload == null) {
            continuation.resume(
                NDEcogenieResponse(
                    WSKeyExchangeFailException()
                )
            )
        } else {
            continuation.resume(NDEcogenieResponse(payload))
        }
    }

}
