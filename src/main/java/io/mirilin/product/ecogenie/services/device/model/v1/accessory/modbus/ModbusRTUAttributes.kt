/*
 * Modbus RTU attributes: transport starts as RTU, and serial port, baud rate and terminal settings
 * are added, the last two kept as strings.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus

import com.squareup.moshi.JsonClass
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel

@JsonClass(generateAdapter = true)
class ModbusRTUAttributes(
    brand: String,
    modelNumber: String,
    modbusId: String,
    val serialPort: ModbusSerialPort,
    val baudRate: String,
    val terminalSettings: String,
) : ModbusAttributes(NDDeviceModel.ModbusTransport.RTU, modbusId, brand, modelNumber) {
}
