/*
 * Candidate data whose commandType defaults to CANDIDATE. roomId (JSON key room_id), id, label and
 * candidate are required.
 */
package io.mirilin.product.ecogenie.socket.model.webrtc.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import io.mirilin.product.ecogenie.socket.model.webrtc.RTCCommandType

@JsonClass(generateAdapter = true)
data class RTCCandidateData(
    @Json(name = "command_type")
    val commandType: RTCCommandType = RTCCommandType.CANDIDATE,

    @Json(name = "room_id")
    val roomId: String,
    val id: String,
    val label: Int,
    val candidate: String
)
