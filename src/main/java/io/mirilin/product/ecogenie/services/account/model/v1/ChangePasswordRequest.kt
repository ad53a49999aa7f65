/*
 * Immutable JSON request holding the previous password and the proposed replacement password.
 */
package io.mirilin.product.ecogenie.services.account.model.v1

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChangePasswordRequest(
    val previousPassword: String,
    val proposedPassword: String,
)
