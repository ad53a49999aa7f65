/*
 * Command data with one required command type, serialized under the key command_type.
 */
package io.mirilin.product.ecogenie.socket.model.webrtc.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import io.mirilin.product.ecogenie.socket.model.webrtc.RTCCommandType

@JsonClass(generateAdapter = true)
data class RTCBasicData(
    @Json(name = "command_type")
    val commandType: RTCCommandType
)
