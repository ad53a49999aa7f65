/*
 * Base holder for a Modbus transport, Modbus id, brand and model number; only transport can be
 * reassigned after construction.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus

import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel

abstract class ModbusAttributes(
    var transport: NDDeviceModel.ModbusTransport,
    val modbusId: String,
    val brand: String,
    val modelNumber: String
) {
}
