/*
 * Payload with a required uuid, which is handed to Extra, and an optional error read from the JSON
 * key err that defaults to null.
 */
package io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.ota

import io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.Extra

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class OTAStatusExtra(
    uuid: String,
    @Json(name = "err") val error: String? = null
) : Extra(uuid)
