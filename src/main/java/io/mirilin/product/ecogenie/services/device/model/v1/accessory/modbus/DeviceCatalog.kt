package io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus

/**
 * An entry of the Modbus catalogue that the user picks from: a brand ([ModbusBrand]) or a model
 * of that brand ([ModbusModelNumber]).
 */
interface DeviceCatalog {
    val id: String
    val name: String
    val description: String?
}
