/*
 * Immutable pair of device id and refresh token, serialized through Moshi.
 */
package io.mirilin.product.ecogenie.services.auth.model.v1

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TokenRefreshRequest(
    val deviceId: String,
    val refreshToken: String
)
