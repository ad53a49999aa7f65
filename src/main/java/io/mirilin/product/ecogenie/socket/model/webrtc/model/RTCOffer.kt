/*
 * Wraps RTCOfferData in a WSPayload marked as a REQUEST for GatewayApp.CAM; unlike RTCJoin, the
 * session id must be non-null and is passed through unchanged.
 */
package io.mirilin.product.ecogenie.socket.model.webrtc.model

import com.squareup.moshi.JsonClass
import io.mirilin.product.ecogenie.socket.impl.websocket.enums.GatewayApp
import io.mirilin.product.ecogenie.socket.impl.websocket.enums.NDWebSocketProtocol
import io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.WSPayload

@JsonClass(generateAdapter = false)
class RTCOffer(
    sessionId: String,
    data: RTCOfferData?,
) : WSPayload<RTCOfferData>(
        NDWebSocketProtocol.REQUEST,
        null,
        GatewayApp.CAM,
        sessionId,
        data = data,
    )
