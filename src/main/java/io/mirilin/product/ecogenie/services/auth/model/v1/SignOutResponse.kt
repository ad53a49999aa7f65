/*
 * Sign-out result carrying only the device id, a required string.
 */
package io.mirilin.product.ecogenie.services.auth.model.v1

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SignOutResponse(
    val deviceId: String
)
