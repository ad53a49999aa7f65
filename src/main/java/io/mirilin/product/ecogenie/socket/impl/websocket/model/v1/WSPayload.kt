package io.mirilin.product.ecogenie.socket.impl.websocket.model.v1

import io.mirilin.product.ecogenie.socket.impl.websocket.enums.GatewayApp
import io.mirilin.product.ecogenie.socket.impl.websocket.enums.NDWebSocketProtocol
import com.squareup.moshi.JsonClass

/**
 * status, message and data default to null, so only type, appId and sessionId must be present in
 * the JSON.
 */
@JsonClass(generateAdapter = true)
open class WSPayload<T>(
    type: NDWebSocketProtocol,
    status: Int? = null,
    appId: GatewayApp,
    sessionId: String,
    message: String? = null,
    data: T? = null,
) : SimpleWSPayload(type, status, appId, sessionId, message) {
    /**
     * The data field contains the actual information being transferred in the event.
     */
    val data: T? = data
}
