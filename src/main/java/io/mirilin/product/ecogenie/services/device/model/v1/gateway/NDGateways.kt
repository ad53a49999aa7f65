/*
 * Holds the gateway list, which falls back to an empty list when the key is absent.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.gateway

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class NDGateways(val gateways: List<NDGateway> = listOf())
