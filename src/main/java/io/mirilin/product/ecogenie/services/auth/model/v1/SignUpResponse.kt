/*
 * Sign-up result: a user id together with access and refresh tokens.
 */
package io.mirilin.product.ecogenie.services.auth.model.v1

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SignUpResponse(
    val userId: String,
    val accessToken: String,
    val refreshToken: String
)
