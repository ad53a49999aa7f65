/*
 * Defines NDHitachiRCR01XT, an NDRtuModbusDevice whose model is always
 * NDDeviceModel.HITACHI_RC_R01XT; the caller supplies only uuid, name, online status and RTU
 * Modbus attributes, and @JsonClass requests Moshi serialization.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus

import com.squareup.moshi.JsonClass
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.RTUModbusAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel

@JsonClass(generateAdapter = true)
class NDHitachiRCR01XT(
    uuid: String,
    name: String,
    onlineStatus: NDDevice.OnlineStatus,
    attributes: RTUModbusAttrs,
) : NDRtuModbusDevice(uuid, name, NDDeviceModel.HITACHI_RC_R01XT, onlineStatus, attributes)
