/*
 * Fixes WSDeviceData's extra type to ExtraSta and forwards the three nullable values to its
 * constructor.
 */
package io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.netmgr

import com.squareup.moshi.JsonClass
import io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.WSDeviceData

@JsonClass(generateAdapter = true)
class StaStatus(
    statusCode: Int?,
    generatedTime: Long?,
    extra: ExtraSta?
) : WSDeviceData<ExtraSta>(statusCode, generatedTime, extra)
