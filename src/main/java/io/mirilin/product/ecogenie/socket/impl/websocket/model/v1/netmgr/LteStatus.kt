/*
 * Fixes WSDeviceData's extra type to ExtraLte and forwards the three nullable values to its
 * constructor.
 */
package io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.netmgr

import com.squareup.moshi.JsonClass
import io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.WSDeviceData

@JsonClass(generateAdapter = true)
class LteStatus(
    statusCode: Int?,
    generatedTime: Long?,
    extra: ExtraLte?
) : WSDeviceData<ExtraLte>(statusCode, generatedTime, extra)
