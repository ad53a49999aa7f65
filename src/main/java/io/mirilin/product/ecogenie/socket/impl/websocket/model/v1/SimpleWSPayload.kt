/*
 * Base JSON shape for a WebSocket message, with required type, app_id and session_id and with
 * status and message defaulting to null.
 */
package io.mirilin.product.ecogenie.socket.impl.websocket.model.v1

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import io.mirilin.product.ecogenie.socket.impl.websocket.enums.GatewayApp
import io.mirilin.product.ecogenie.socket.impl.websocket.enums.NDWebSocketProtocol

@JsonClass(generateAdapter = true)
open class SimpleWSPayload(
	val type: NDWebSocketProtocol,
	val status: Int? = null,
	@field:Json(name="app_id")
	val appId: GatewayApp,
	@field:Json(name="session_id")
	val sessionId: String,
	val message: String? = null
)
