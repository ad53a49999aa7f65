/*
 * Configuration value object carrying a single required name string.
 */
package io.mirilin.product.ecogenie.services.account.model.v1

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NDUserConfig(
    val name: String
)
