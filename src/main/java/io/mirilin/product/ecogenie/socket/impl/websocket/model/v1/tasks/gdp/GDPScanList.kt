/*
 * Publish-type payload for the GDP app that carries one scan result for a session. The type, the
 * app id and a null status are fixed, and data defaults to null.
 */
package io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.tasks.gdp

import com.squareup.moshi.JsonClass
import io.mirilin.product.ecogenie.socket.impl.websocket.enums.GatewayApp
import io.mirilin.product.ecogenie.socket.impl.websocket.enums.NDWebSocketProtocol
import io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.WSPayload

@JsonClass(generateAdapter = true)
class GDPScanList(
  sessionId: String,
  data: GDPScanResult<*>? = null
) : WSPayload<GDPScanResult<*>>(
    type = NDWebSocketProtocol.PUBLISH,
    status = null,
    appId = GatewayApp.GDP,
    sessionId = sessionId,
    data = data
)
