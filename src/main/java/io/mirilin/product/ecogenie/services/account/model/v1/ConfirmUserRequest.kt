/*
 * Immutable JSON request with email, password, confirmationCode, locale and clientId, all required
 * strings.
 */
package io.mirilin.product.ecogenie.services.account.model.v1

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConfirmUserRequest(
    val email: String,
    val password: String,
    val confirmationCode: String,
    val locale: String,
    val clientId: String,
)
