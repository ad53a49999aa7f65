/*
 * Wraps a list of Location values, empty when the JSON omits it.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.gateway.location

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Locations(
    val locations: List<Location> = emptyList()
)
