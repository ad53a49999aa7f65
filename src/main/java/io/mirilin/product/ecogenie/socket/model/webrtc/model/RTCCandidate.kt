/*
 * Payload wrapping RTCCandidateData, always sent with protocol PUBLISH, no status and the CAM
 * gateway app. Moshi code generation is turned off for this class.
 */
package io.mirilin.product.ecogenie.socket.model.webrtc.model

import com.squareup.moshi.JsonClass
import io.mirilin.product.ecogenie.socket.impl.websocket.enums.GatewayApp
import io.mirilin.product.ecogenie.socket.impl.websocket.enums.NDWebSocketProtocol
import io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.WSPayload

@JsonClass(generateAdapter = false)
class RTCCandidate(
    sessionId: String,
    data: RTCCandidateData
): WSPayload<RTCCandidateData>(NDWebSocketProtocol.PUBLISH, null, GatewayApp.CAM, sessionId, data = data)
