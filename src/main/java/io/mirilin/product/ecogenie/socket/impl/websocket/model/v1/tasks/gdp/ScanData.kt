/*
 * Holds a scan task's payload: a version defaulting to 1, the ConfigService to scan, and the
 * gateway UUID sent as gateway_uuid.
 */
package io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.tasks.gdp

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import io.mirilin.product.ecogenie.services.device.model.v1.enums.ConfigService

@JsonClass(generateAdapter = true)
data class ScanData(
    val version: Int = 1,
    val service: ConfigService,
    @Json(name = "gateway_uuid") val gatewayUuid: String
)
