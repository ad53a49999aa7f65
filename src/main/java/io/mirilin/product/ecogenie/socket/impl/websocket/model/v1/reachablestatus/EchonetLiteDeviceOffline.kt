/*
 * Offline reachability status whose extra payload is the nested OfflineExtra rather than the base
 * Extra, adding optional ed, rssi, error_code and last_read_time values; isOnline and isGateway
 * both return false.
 */
package io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.reachablestatus

import io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.Extra

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class EchonetLiteDeviceOffline(
    statusCode: Int?,
    generatedTime: Long?,
    extra: OfflineExtra?
) : DeviceReachableStatus<EchonetLiteDeviceOffline.OfflineExtra>(statusCode, generatedTime, extra) {
    override fun isGateway(): Boolean = false

    override fun isOnline(): Boolean = false

    @JsonClass(generateAdapter = true)
    class OfflineExtra(
        uuid: String,
        val ed: Int? = null,
        val rssi: Int? = null,
        @Json(name = "error_code")
        val errorCode: Int? = null,
        @Json(name = "last_read_time")
        val lastReadTime: Long? = null,
    ) :
        Extra(uuid)
}
