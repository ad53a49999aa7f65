package io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.fenravio

import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.TCPModbusAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.NDTcpModbusDevice
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel

import com.squareup.moshi.JsonClass

/**
 * TCP Modbus device with the model fixed to FENRAVIO_SC5001; unlike NDFenravioH7 it takes
 * TCPModbusAttrs.
 */
@JsonClass(generateAdapter = true)
class NDFenravioSC5001(
    uuid: String,
    name: String,
    onlineStatus: NDDevice.OnlineStatus,
    attributes: TCPModbusAttrs,
) : NDTcpModbusDevice(uuid, name, NDDeviceModel.FENRAVIO_SC5001, onlineStatus, attributes)
