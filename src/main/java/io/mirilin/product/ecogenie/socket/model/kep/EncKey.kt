/*
 * Carries one JSON key entry: its key_id and key strings.
 */
package io.mirilin.product.ecogenie.socket.model.kep

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EncKey(
    val key_id: String,
    val key: String
)
