/*
 * WebSocket payload for the CAM gateway app. The caller supplies the protocol type and session,
 * while status and command data are optional and null by default.
 */
package io.mirilin.product.ecogenie.socket.model.webrtc.model

import com.squareup.moshi.JsonClass
import io.mirilin.product.ecogenie.socket.impl.websocket.enums.GatewayApp
import io.mirilin.product.ecogenie.socket.impl.websocket.enums.NDWebSocketProtocol
import io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.WSPayload

@JsonClass(generateAdapter = true)
class RTCBasic(
    type: NDWebSocketProtocol,
    status: Int? = null,
    sessionId: String,
    data: RTCBasicData? = null
): WSPayload<RTCBasicData>(type, status, GatewayApp.CAM, sessionId, data = data)
