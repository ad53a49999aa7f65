/*
 * Immutable JSON payload carrying three required strings: type, token and appUuid.
 */
package io.mirilin.product.ecogenie.services.account.model.v1

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuthExchangeData(
    val type: String,
    val token: String,
    val appUuid: String,
)
