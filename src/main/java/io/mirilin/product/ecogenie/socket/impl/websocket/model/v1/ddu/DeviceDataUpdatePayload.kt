package io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.ddu

import io.mirilin.product.ecogenie.socket.impl.websocket.enums.GatewayApp
import io.mirilin.product.ecogenie.socket.impl.websocket.enums.NDWebSocketProtocol
import io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.WSPayload

import com.squareup.moshi.JsonClass

/**
 * Type, app name and the null status are fixed. Only session id, data and message come from
 * JSON, and data and message default to null.
 */
@JsonClass(generateAdapter = true)
class DeviceDataUpdatePayload(
    sessionId: String,

    data: DDUDataPayload<*>? = null,

    message: String? = null,
) : WSPayload<DDUDataPayload<*>
        >(
    type = NDWebSocketProtocol.PUBLISH,
    status = null,
    appId = GatewayApp.DDU,
    sessionId = sessionId,
    message = message,
    data = data,
)
