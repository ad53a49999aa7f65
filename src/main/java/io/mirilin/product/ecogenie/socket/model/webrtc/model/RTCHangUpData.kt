/*
 * Describes a hang-up command's payload: a room id, an optional error message, and a command type
 * that defaults to HANGUP when omitted.
 */
package io.mirilin.product.ecogenie.socket.model.webrtc.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import io.mirilin.product.ecogenie.socket.model.webrtc.RTCCommandType

@JsonClass(generateAdapter = true)
data class RTCHangUpData(
    @Json(name = "command_type") val commandType: RTCCommandType = RTCCommandType.HANGUP,
    @Json(name = "room_id") val roomId: String,
    @Json(name = "error_message") val errorMessage: String? = null,
)
