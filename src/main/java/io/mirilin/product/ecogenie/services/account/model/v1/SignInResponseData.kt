/*
 * Holds the user id and the access and refresh tokens from sign-in.
 */
package io.mirilin.product.ecogenie.services.account.model.v1

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SignInResponseData(val userUuid: String, val accessToken: String, val refreshToken: String)
