/*
 * Holds a nullable status code, generation time and generic extra value, read from snake_case JSON
 * keys.
 */
package io.mirilin.product.ecogenie.socket.impl.websocket.model.v1

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class WSBaseData<T>(
    @Json(name = "status_code")
    val statusCode: Int?,
    @Json(name = "generated_time")
    val generatedTime: Long?,
    val extra: T?,
)
