/*
 * Sign-up request body: a required device id and token string.
 */
package io.mirilin.product.ecogenie.services.auth.model.v1

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SignUpRequest(
    val deviceId: String,
    val token: String
)
