/*
 * Holds a key exchange request body: command defaults to key_exchange, and the hashId list travels
 * under the JSON key key_id.
 */
package io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.tasks.kep

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class KeyExchangeRequestData(
    val command: String = "key_exchange",
    @Json(name = "public_key") val publicKey: String,
    @Json(name = "key_id") val hashId: List<String>,
    @Json(name = "target_uuid") val targetUuid: String,
)
