/*
 * Wraps KeyExchangeRequestData in a WSPayload addressed to the KEP gateway app with type REQUEST
 * and no status; callers supply only the session id and the data.
 */
package io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.tasks.kep

import com.squareup.moshi.JsonClass

import io.mirilin.product.ecogenie.socket.impl.websocket.enums.GatewayApp
import io.mirilin.product.ecogenie.socket.impl.websocket.enums.NDWebSocketProtocol
import io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.WSPayload

@JsonClass(generateAdapter = false)
class KeyExchangeRequest(
    sessionId: String,
    data: KeyExchangeRequestData
) : WSPayload<KeyExchangeRequestData>(
    type = NDWebSocketProtocol.REQUEST,
    status = null,
    appId = GatewayApp.KEP,
    sessionId = sessionId,
    data = data
)
