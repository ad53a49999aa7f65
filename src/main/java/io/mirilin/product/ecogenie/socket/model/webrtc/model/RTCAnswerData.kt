package io.mirilin.product.ecogenie.socket.model.webrtc.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import io.mirilin.product.ecogenie.socket.model.webrtc.RTCCommandType

/**
 * Data payload of an answer message.
 */
@JsonClass(generateAdapter = true)
data class RTCAnswerData(
    /** Command type */
    @Json(name = "command_type") val commandType: RTCCommandType,
    /** WebRTC room ID */
    @Json(name = "room_id") val roomId: String,
    /** SDP session description */
    val sdp: String?
)
