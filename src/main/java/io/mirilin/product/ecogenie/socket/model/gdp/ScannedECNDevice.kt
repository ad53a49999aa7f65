/*
 * Holds one scanned device's model, instance code, IP address, manufacturer details and associate
 * id. No adapter is generated. series is transient with a null default, so Moshi's reflective
 * adapters skip it, and as a var it can be set after parsing.
 */
package io.mirilin.product.ecogenie.socket.model.gdp

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel

@JsonClass(generateAdapter = false)
data class ScannedECNDevice(
    val model: NDDeviceModel,
    @Json(name = "instance_code")
    val instanceCode: String,
    @Json(name = "ip_address")
    val ip: String,
    @Json(name = "manufacturer_name")
    val manufacturer: String,
    @Json(name = "manufacturer_code")
    val manufacturerCode: String,
    @Json(name = "associate_id")
    val associateId: String,
    @Transient
    var series: String? = null
) {


}
