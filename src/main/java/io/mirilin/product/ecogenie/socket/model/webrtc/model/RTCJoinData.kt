/*
 * Holds a join command's payload: the room id to join and a command type that defaults to JOIN
 * when omitted.
 */
package io.mirilin.product.ecogenie.socket.model.webrtc.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import io.mirilin.product.ecogenie.socket.model.webrtc.RTCCommandType

@JsonClass(generateAdapter = true)
data class RTCJoinData(
    @Json(name = "command_type") val commandType: RTCCommandType = RTCCommandType.JOIN,
    @Json(name = "room_id") val roomId: String,
)
