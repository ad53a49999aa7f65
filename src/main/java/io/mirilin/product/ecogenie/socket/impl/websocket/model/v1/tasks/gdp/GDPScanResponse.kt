package io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.tasks.gdp

import app.reflect.JsonClass
import io.mirilin.product.ecogenie.socket.impl.websocket.enums.GatewayApp
import io.mirilin.product.ecogenie.socket.impl.websocket.enums.NDWebSocketProtocol
import io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.EmptyData
import io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.WSPayload

/**
 * This is always a GDP RESPONSE. No `data` argument is passed; only status and message are
 * optional.
 */
@JsonClass(generateAdapter = true)
class GDPScanResponse(
  sessionId: String,
  status: Int? = null,
  message: String? = null
) : WSPayload<EmptyData>(
    action = NDWebSocketProtocol.RESPONSE,
    status = status,
    gatewayApp = GatewayApp.GDP,
    sessionID = sessionId,
    message = message
)
