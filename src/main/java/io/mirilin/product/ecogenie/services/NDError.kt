/*
 * Holds an error code, message and optional request id, and turns the message into an Exception.
 */
package io.mirilin.product.ecogenie.services

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NDError(
    val code: Int = 900,
    val message: String = "server not response error message.",
    val requestId: String? = "",
) {
    val exception: Exception
        get() = Exception(message)
}
