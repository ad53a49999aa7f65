package io.mirilin.product.ecogenie.socket.model.kep

import app.reflect.g_2

/**
 * Both fields are required, and the adapter rejects a missing or null value.
 */
@g_2(generateAdapter = true)
data class EncKey(
    val key_id: String,
    val key: String
)
