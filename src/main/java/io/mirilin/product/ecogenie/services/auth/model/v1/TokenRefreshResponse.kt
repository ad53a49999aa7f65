/*
 * Holds user id, access token and refresh token as non-null strings for Moshi.
 */
package io.mirilin.product.ecogenie.services.auth.model.v1

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TokenRefreshResponse(
    val userId: String,
    val accessToken: String,
    val refreshToken: String
)
