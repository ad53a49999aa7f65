/*
 * Holds the access token string returned inside a token refresh reply.
 */
package io.mirilin.product.ecogenie.services.account.model.v1

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RefreshTokenResponseData(val accessToken: String)
