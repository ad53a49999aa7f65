/*
 * Typed device data whose payload is OTAStatusExtra; the three nullable values go unchanged to
 * WSDeviceData, and Moshi generates its adapter.
 */
package io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.ota

import io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.WSDeviceData

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class OTAStatus(
    statusCode: Int?,
    generatedTime: Long?,
    extra: OTAStatusExtra?
) : WSDeviceData<OTAStatusExtra>(statusCode, generatedTime, extra)
