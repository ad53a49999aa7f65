/*
 * DDU payload carrying a GatewayRssi extra under a fixed subcode; when no time is passed,
 * generatedTime defaults to System.currentTimeMillis() at construction.
 */
package io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.ddu

import io.mirilin.product.ecogenie.services.device.model.v1.gateway.GatewayRssi

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GatewayRssiDDUPayload(
    generatedTime: Long = System.currentTimeMillis(),
    extra: GatewayRssi,
) : DDUDataPayload<GatewayRssi>(
    subcode = SubCode.GATEWAYS,
    generatedTime = generatedTime,
    extra = extra,
)
