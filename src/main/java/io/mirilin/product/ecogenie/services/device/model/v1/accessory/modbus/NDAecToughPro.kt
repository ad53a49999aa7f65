/*
 * Pins the AEC_Tough_Pro model on an RTU Modbus device and forwards uuid, name, onlineStatus and
 * attributes as given to NDRtuModbusDevice.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus

import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.RTUModbusAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel
import com.squareup.moshi.JsonClass

/**
 * Moshi resolves NDAecToughProJsonAdapter for this class through this annotation.
 */
@JsonClass(generateAdapter = true)
class NDAecToughPro(
    uuid: String,
    name: String,
    onlineStatus: NDDevice.OnlineStatus,
    attributes: RTUModbusAttrs
) : NDRtuModbusDevice(
    uuid = uuid,
    name = name,
    model = NDDeviceModel.AEC_Tough_Pro,
    onlineStatus = onlineStatus,
    attributes = attributes
)
