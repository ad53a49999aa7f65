/*
 * Describes one ICE server: its URLs, plus an optional username and credential that are null by
 * default.
 */
package io.mirilin.product.ecogenie.socket.model.webrtc.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RTCAcceptICEServer(
    val urls: List<String>,
    val username: String? = null,
    val credential: String? = null
)
