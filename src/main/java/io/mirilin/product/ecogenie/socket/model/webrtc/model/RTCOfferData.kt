/*
 * Carries an offer for a room: the room id, the sdp string under the JSON name sdp, and a command
 * type that defaults to OFFER.
 */
package io.mirilin.product.ecogenie.socket.model.webrtc.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import io.mirilin.product.ecogenie.socket.model.webrtc.RTCCommandType

@JsonClass(generateAdapter = true)
data class RTCOfferData(
    @Json(name = "command_type") val commandType: RTCCommandType = RTCCommandType.OFFER,
    @Json(name = "room_id") val roomId: String,
    val sdp: String,
)
