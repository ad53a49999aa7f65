/*
 * Pairs an NDContactType with a link string; both are required.
 */
package io.mirilin.product.ecogenie.services.appsetting.model.v1

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AppContactInfo(
    val type: NDContactType,
    val link: String
)
