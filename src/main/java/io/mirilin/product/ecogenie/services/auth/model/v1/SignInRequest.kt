/*
 * Sign-in request body: a device id and token, both required strings.
 */
package io.mirilin.product.ecogenie.services.auth.model.v1

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SignInRequest(
    val deviceId: String,
    val token: String
)
