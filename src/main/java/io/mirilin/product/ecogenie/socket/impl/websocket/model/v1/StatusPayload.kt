/*
 * Status-management payload whose type and app default to PUBLISH and STATUS_MGMT. Its status is
 * always passed as null, its data is optional, and its message is left to the default in
 * WSPayload.
 */
package io.mirilin.product.ecogenie.socket.impl.websocket.model.v1

import com.squareup.moshi.JsonClass
import io.mirilin.product.ecogenie.socket.impl.websocket.enums.GatewayApp
import io.mirilin.product.ecogenie.socket.impl.websocket.enums.NDWebSocketProtocol

@JsonClass(generateAdapter = true)
class StatusPayload(
	type: NDWebSocketProtocol = NDWebSocketProtocol.PUBLISH,
	appId: GatewayApp = GatewayApp.STATUS_MGMT,
	sessionId: String,
	data: WSDeviceData<*>? = null
) :
    WSPayload<WSDeviceData<*>>(
		type,
		null,
		appId,
		sessionId,
		data = data
	)
