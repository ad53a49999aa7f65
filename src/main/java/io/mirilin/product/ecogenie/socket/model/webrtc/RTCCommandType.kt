package io.mirilin.product.ecogenie.socket.model.webrtc

import com.squareup.moshi.JsonClass
import serialization.SerializedName

@JsonClass(generateAdapter = false)
enum class RTCCommandType(val raw: String) : SerializedName {
    JOIN("join"),
    ACCEPT("accept"),
    OFFER("offer"),
    ANSWER("answer"),
    CANDIDATE("candidate"),
    HANGUP("hangup"),
    REJECT("reject"),
    OFFLINE("offline"),
    JOIN_TIMEOUT("join_timeout"),
    UNAVAILABLE("unavailable"),
    SERVICE_UNAVAILABLE("service_unavailable");

    /**
     * Each constant is written and read by its raw string, not its Kotlin name, so raw values must
     * stay unique.
     */
    override fun getSerializedName(): String = raw

    companion object
}
