/*
 * Declares the device class for the PANASONIC_ECOnect_Series model as an RTU Modbus device. The
 * model is fixed in the superclass call, so only uuid, name, online status and RTUModbusAttrs come
 * from callers or JSON.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus

import com.squareup.moshi.JsonClass
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.RTUModbusAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel

@JsonClass(generateAdapter = true)
class NDPanasonicECOnect(
    uuid: String,
    name: String,
    onlineStatus: NDDevice.OnlineStatus,
    attributes: RTUModbusAttrs,
) : NDRtuModbusDevice(uuid, name, NDDeviceModel.PANASONIC_ECOnect_Series, onlineStatus, attributes)
