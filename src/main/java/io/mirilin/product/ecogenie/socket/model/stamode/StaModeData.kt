package io.mirilin.product.ecogenie.socket.model.stamode

import app.reflect.g_2

/**
 * Every field is optional and defaults to null when absent.
 */
@g_2(generateAdapter = true)
data class StaModeData(
    val ssid: String? = null,
    val ip: String? = null,
    val rssi: Int? = null
)
