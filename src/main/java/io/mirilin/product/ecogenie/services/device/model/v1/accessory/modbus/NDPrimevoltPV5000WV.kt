/*
 * Declares the device class for the PRIMEVOLT_PV_5000W_V model as an RTU Modbus device. The model
 * is fixed in the superclass call, leaving only uuid, name, online status and RTUModbusAttrs to be
 * supplied.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus

import com.squareup.moshi.JsonClass
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.RTUModbusAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel

@JsonClass(generateAdapter = true)
class NDPrimevoltPV5000WV(
    uuid: String,
    name: String,
    onlineStatus: NDDevice.OnlineStatus,
    attributes: RTUModbusAttrs,
) : NDRtuModbusDevice(uuid, name, NDDeviceModel.PRIMEVOLT_PV_5000W_V, onlineStatus, attributes)
