/*
 * Wraps answer data in a WSPayload response for the CAM gateway app; only the session ID and
 * optional data vary, and the second superclass argument is fixed to null.
 */
package io.mirilin.product.ecogenie.socket.model.webrtc.model

import com.squareup.moshi.JsonClass
import io.mirilin.product.ecogenie.socket.impl.websocket.enums.GatewayApp
import io.mirilin.product.ecogenie.socket.impl.websocket.enums.NDWebSocketProtocol
import io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.WSPayload

@JsonClass(generateAdapter = true)
class RTCAnswer(
    sessionId: String,
    data: RTCAnswerData? = null
) : WSPayload<RTCAnswerData>(
    NDWebSocketProtocol.RESPONSE,
    null,
    GatewayApp.CAM,
    sessionId,
    data = data
)
