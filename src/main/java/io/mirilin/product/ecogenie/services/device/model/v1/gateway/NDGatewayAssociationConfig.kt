/*
 * Moshi-serializable gateway association request in which name is required and profileId and pid
 * default to null.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.gateway

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NDGatewayAssociationConfig(
    val profileId: String? = null,
    val pid: String? = null,
    val name: String
)
