/*
 * Holds two required string lists, service and functional, parsed by Moshi.
 */
package io.mirilin.product.ecogenie.services.store.model.v1

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NDServiceCategory(
    val service: List<String>,
    val functional: List<String>,
)
