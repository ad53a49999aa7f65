/*
 * Holds a single optional integer code read from a JSON object.
 */
package io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.netmgr

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Code(
    val code: Int?,
)
