/*
 * Carries the four required strings that make up a sign-in request.
 */
package io.mirilin.product.ecogenie.services.account.model.v1

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SignInRequest(val email: String, val password: String, val clientId: String, val appUuid: String)
