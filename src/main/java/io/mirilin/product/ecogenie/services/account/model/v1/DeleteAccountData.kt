/*
 * Immutable JSON payload carrying a single required password string.
 */
package io.mirilin.product.ecogenie.services.account.model.v1

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeleteAccountData(
    val password: String,
)
