/*
 * Pairs a city with its locationKey; the adapter skips the mutable selected flag, so parsed
 * instances start unselected.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.gateway.location

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Location(
    val city: String,
    val locationKey: String,
    @Transient var selected: Boolean = false
)
