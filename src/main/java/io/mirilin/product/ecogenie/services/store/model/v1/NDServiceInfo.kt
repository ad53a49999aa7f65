/*
 * Optional provider and contact details for a service, mapped to JSON by Moshi.
 */
package io.mirilin.product.ecogenie.services.store.model.v1

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NDServiceInfo(
    val provider: String?,
    val contact: String?,
)
