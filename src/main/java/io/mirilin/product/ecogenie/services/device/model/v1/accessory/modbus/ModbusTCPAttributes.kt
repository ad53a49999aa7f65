/*
 * Modbus attributes that fix the transport to TCP in the ModbusAttributes constructor and add an
 * IP address and port, both kept as strings.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus

import com.squareup.moshi.JsonClass

import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel

@JsonClass(generateAdapter = true)
class ModbusTCPAttributes(
    brand: String,
    modelNumber: String,
    modbusId: String,
    val ipAddress: String,
    val port: String
) : ModbusAttributes(
        NDDeviceModel.ModbusTransport.TCP, modbusId, brand, modelNumber
)
