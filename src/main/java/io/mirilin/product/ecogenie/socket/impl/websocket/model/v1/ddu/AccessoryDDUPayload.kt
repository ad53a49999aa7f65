/*
 * DDU payload whose subcode is always DEVICE_CONFIG and whose extra is an NDAccessory of any type
 * argument; only the time and extra vary.
 */
package io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.ddu

import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDAccessory

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class AccessoryDDUPayload(
    generatedTime: Long,
    extra: NDAccessory<*>
) : DDUDataPayload<NDAccessory<*>>(
    subcode = SubCode.DEVICE_CONFIG,
    generatedTime = generatedTime,
    extra = extra
)
