/*
 * Holds a userId and accessToken pair, both required strings.
 */
package io.mirilin.product.ecogenie.services.account.model.v1

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NDOauth(
    val userId: String,
    val accessToken: String,
)
