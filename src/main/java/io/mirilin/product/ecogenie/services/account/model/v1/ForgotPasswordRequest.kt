/*
 * Request body of three required strings: email, locale and clientId.
 */
package io.mirilin.product.ecogenie.services.account.model.v1

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ForgotPasswordRequest(
    val email: String,
    val locale: String,
    val clientId: String
)
