/*
 * Sign-in result: the user id plus an access and refresh token.
 */
package io.mirilin.product.ecogenie.services.auth.model.v1

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SignInResponse(
    val userId: String,
    val accessToken: String,
    val refreshToken: String
)
