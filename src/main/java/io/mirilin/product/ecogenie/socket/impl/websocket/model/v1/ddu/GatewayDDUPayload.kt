/*
 * DDU payload whose subcode is always GATEWAY, carrying a generation time and an NDGateway as its
 * extra.
 */
package io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.ddu

import io.mirilin.product.ecogenie.services.device.model.v1.gateway.NDGateway

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GatewayDDUPayload(
    generatedTime: Long,
    extra: NDGateway
) : DDUDataPayload<NDGateway
        >(
    subcode = SubCode.GATEWAY,
    generatedTime = generatedTime,
    extra = extra
)
