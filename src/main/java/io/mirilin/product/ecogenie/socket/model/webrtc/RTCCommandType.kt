/*
 * Lists the WebRTC signaling command kinds, each paired with the lowercase wire string held in
 * raw.
 */
package io.mirilin.product.ecogenie.socket.model.webrtc

import com.squareup.moshi.JsonClass
import serialization.SerializedNameProvider

@JsonClass(generateAdapter = false)
enum class RTCCommandType(val raw: String) : SerializedNameProvider {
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
     * serializedName returns raw unchanged, so JOIN_TIMEOUT maps to join_timeout.
     */
    override val serializedName: String get() = raw

    companion object
}
