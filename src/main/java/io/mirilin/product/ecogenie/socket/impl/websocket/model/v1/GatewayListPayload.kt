/*
 * Payload for publishing a gateway list, with the protocol type fixed to PUBLISH and the app fixed
 * to DDU. Callers supply the session id, the WSBaseData of NDGateways, and an optional status and
 * message.
 */
package io.mirilin.product.ecogenie.socket.impl.websocket.model.v1

import com.squareup.moshi.JsonClass
import io.mirilin.product.ecogenie.services.device.model.v1.gateway.NDGateways
import io.mirilin.product.ecogenie.socket.impl.websocket.enums.GatewayApp
import io.mirilin.product.ecogenie.socket.impl.websocket.enums.NDWebSocketProtocol

@JsonClass(generateAdapter = true)
class GatewayListPayload(
	sessionId: String,
	status: Int? = null,
	data: WSBaseData<NDGateways>,
	message : String? = null
) :
    WSPayload<WSBaseData<NDGateways>>(
		NDWebSocketProtocol.PUBLISH,
		status,
		GatewayApp.DDU,
		sessionId,
		message,
		data
	)
