package io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes

import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel

/**
 * Attributes of a Modbus device, reached over RTU ([RTUModbusAttrs]) or TCP ([TCPModbusAttrs]).
 */
interface IModbusAttrs : DeviceAttrs {
    val transport: NDDeviceModel.ModbusTransport
}
