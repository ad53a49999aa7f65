/*
 * Holds the services list that NDServiceListJsonAdapter reads from a JSON object.
 */
package io.mirilin.product.ecogenie.services.store.model.v2

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NDServiceList(
    val services: List<NDServiceV2>
)
