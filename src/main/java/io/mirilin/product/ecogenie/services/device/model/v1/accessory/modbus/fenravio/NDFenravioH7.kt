package io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.fenravio

import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.RTUModbusAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.NDRtuModbusDevice
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel

import com.squareup.moshi.JsonClass

/**
 * RTU Modbus device with the model fixed to FENRAVIO_H7, so its JSON carries no model field.
 */
@JsonClass(generateAdapter = true)
class NDFenravioH7(
    uuid: String,
    name: String,
    onlineStatus: NDDevice.OnlineStatus,
    attributes: RTUModbusAttrs,
) : NDRtuModbusDevice(uuid, name, NDDeviceModel.FENRAVIO_H7, onlineStatus, attributes)
