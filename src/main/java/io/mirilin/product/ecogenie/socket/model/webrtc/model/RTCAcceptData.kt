package io.mirilin.product.ecogenie.socket.model.webrtc.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import io.mirilin.product.ecogenie.socket.model.webrtc.RTCCommandType

/**
 * Data payload of an accept message.
 */
@JsonClass(generateAdapter = true)
data class RTCAcceptData(
    /** Command type */
    @Json(name = "command_type") val commandType: RTCCommandType,
    /** WebRTC room ID */
    @Json(name = "room_id") val roomId: String,
    /** WebRTC ICE servers, which used to configure ICE connectivity. */
    @Json(name = "ice_servers") val iceServers: List<RTCAcceptICEServer>,
)
