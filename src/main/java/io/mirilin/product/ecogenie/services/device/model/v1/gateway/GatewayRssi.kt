/*
 * Holds a gateway identifier, its active network and its signal strength as text, and is read and
 * written by GatewayRssiJsonAdapter.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.gateway

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GatewayRssi(
    val uuid: String,
    val activeNetwork: NDGateway.ActiveNetwork,
    val rssi: String,
)
