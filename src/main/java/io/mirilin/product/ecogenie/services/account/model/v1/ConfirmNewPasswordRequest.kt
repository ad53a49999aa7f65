/*
 * Immutable JSON request pairing a confirmation code and email with a new password and clientId.
 */
package io.mirilin.product.ecogenie.services.account.model.v1

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConfirmNewPasswordRequest(
    val confirmationCode: String,
    val email: String,
    val password: String,
    val clientId: String,
)
