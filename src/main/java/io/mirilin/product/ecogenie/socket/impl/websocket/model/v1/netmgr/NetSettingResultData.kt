/*
 * Fixes WSDeviceData's extra type to ExtraNetSettingResult and passes the three nullable values to
 * its constructor unchanged.
 */
package io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.netmgr

import com.squareup.moshi.JsonClass
import io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.WSDeviceData

@JsonClass(generateAdapter = true)
class NetSettingResultData(
    statusCode: Int?,
    generatedTime: Long?,
    extra: ExtraNetSettingResult?
) : WSDeviceData<ExtraNetSettingResult>(statusCode, generatedTime, extra)
