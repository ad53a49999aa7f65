/*
 * Declares a DDU payload whose subcode is fixed to GATEWAYS. Omitted arguments default to the
 * current time in milliseconds and to an NDGateways built from an empty list.
 */
package io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.ddu

import io.mirilin.product.ecogenie.services.device.model.v1.gateway.NDGateways
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GatewaysDDUPayload(
    generatedTime: Long = System.currentTimeMillis(),
    extra: NDGateways = NDGateways(emptyList()),
) : DDUDataPayload<NDGateways>(
    subcode = DDUDataPayload.SubCode.GATEWAYS,
    generatedTime = generatedTime,
    extra = extra,
)
