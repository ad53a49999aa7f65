/*
 * Wraps RTCJoinData in a WSPayload marked as a REQUEST for GatewayApp.CAM; a null session id is
 * replaced by an empty string, and no Moshi adapter is generated for this class.
 */
package io.mirilin.product.ecogenie.socket.model.webrtc.model

import com.squareup.moshi.JsonClass
import io.mirilin.product.ecogenie.socket.impl.websocket.enums.GatewayApp
import io.mirilin.product.ecogenie.socket.impl.websocket.enums.NDWebSocketProtocol
import io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.WSPayload

@JsonClass(generateAdapter = false)
class RTCJoin(
    sessionId: String?,
    data: RTCJoinData?,
) : WSPayload<RTCJoinData>(
        NDWebSocketProtocol.REQUEST,
        null,
        GatewayApp.CAM,
        sessionId.orEmpty(),
        data = data,
    )
