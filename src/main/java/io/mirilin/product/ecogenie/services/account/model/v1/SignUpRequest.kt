/*
 * Carries the email, password, locale and client id for account sign-up.
 */
package io.mirilin.product.ecogenie.services.account.model.v1

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SignUpRequest(val email: String, val password: String, val locale: String, val clientId: String)
