/*
 * Wraps a list of NDService values under one JSON key, services, for Moshi.
 */
package io.mirilin.product.ecogenie.services.store.model.v1

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NDServiceGroups(
    val services: List<NDService>,
)
