/*
 * Ties the AEC_Tough_3P model constant to an RTU Modbus device and passes the caller's four values
 * unchanged to NDRtuModbusDevice.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus

import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.RTUModbusAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel
import com.squareup.moshi.JsonClass

/**
 * Moshi finds NDAecTough3PJsonAdapter for this class through this annotation.
 */
@JsonClass(generateAdapter = true)
class NDAecTough3P(
    uuid: String,
    name: String,
    onlineStatus: NDDevice.OnlineStatus,
    attributes: RTUModbusAttrs,
) : NDRtuModbusDevice(
    uuid = uuid,
    name = name,
    model = NDDeviceModel.AEC_Tough_3P,
    onlineStatus = onlineStatus,
    attributes = attributes,
)
