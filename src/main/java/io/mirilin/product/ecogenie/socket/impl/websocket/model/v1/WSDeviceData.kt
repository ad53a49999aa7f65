/*
 * Restricts WSBaseData's extra to Extra subtypes and keeps the status code's JSON key as a
 * constant.
 */
package io.mirilin.product.ecogenie.socket.impl.websocket.model.v1

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class WSDeviceData<T : Extra>(
    statusCode: Int?,
    generatedTime: Long?,
    extra: T?,
) : WSBaseData<T>(statusCode, generatedTime, extra) {
    companion object {
        const val fieldStatusCode = "status_code"
    }
}
