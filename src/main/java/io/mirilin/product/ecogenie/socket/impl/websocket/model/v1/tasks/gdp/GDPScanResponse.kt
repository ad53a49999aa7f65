/*
 * Response-type payload from the GDP app for a scan session, with an optional status and message
 * that are both null by default. The base class receives no data argument, and its type argument
 * is EmptyData.
 */
package io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.tasks.gdp

import com.squareup.moshi.JsonClass
import io.mirilin.product.ecogenie.socket.impl.websocket.enums.GatewayApp
import io.mirilin.product.ecogenie.socket.impl.websocket.enums.NDWebSocketProtocol
import io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.EmptyData
import io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.WSPayload

@JsonClass(generateAdapter = true)
class GDPScanResponse(
  sessionId: String,
  status: Int? = null,
  message: String? = null
) : WSPayload<EmptyData>(
    type = NDWebSocketProtocol.RESPONSE,
    status = status,
    appId = GatewayApp.GDP,
    sessionId = sessionId,
    message = message
)
