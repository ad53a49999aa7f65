/*
 * Holds a single optional rssi value that defaults to null.
 */
package io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.netmgr

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class LteData(
    val rssi: Int? = null
)
