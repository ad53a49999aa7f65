/*
 * Represents a KEP response as a WSPayload whose type is fixed to RESPONSE and whose app is fixed
 * to KEP. Status and message default to null, while the session id and the KeyExchangeResponseData
 * must be given.
 */
package io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.tasks.kep

import com.squareup.moshi.JsonClass

import io.mirilin.product.ecogenie.socket.impl.websocket.enums.GatewayApp
import io.mirilin.product.ecogenie.socket.impl.websocket.enums.NDWebSocketProtocol
import io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.WSPayload
import io.mirilin.product.ecogenie.socket.model.kep.KeyExchangeResponseData

@JsonClass(generateAdapter = true)
class KeyExchangeResponse(
    sessionId: String,
    status: Int? = null,
    data: KeyExchangeResponseData,
    message: String? = null
) : WSPayload<KeyExchangeResponseData>(
    type = NDWebSocketProtocol.RESPONSE,
    status = status,
    appId = GatewayApp.KEP,
    sessionId = sessionId,
    message = message,
    data = data
)
