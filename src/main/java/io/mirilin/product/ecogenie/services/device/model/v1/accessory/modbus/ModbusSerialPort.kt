/*
 * Names the serial ports for Modbus RTU attributes; fromRawOrNull finds a port by its raw text, or
 * returns null.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class ModbusSerialPort(val raw: String) {
    USB1("USB1"),
    USB2("USB2"),
    RS485("RS485");

    companion object {
        fun fromRawOrNull(raw: String): ModbusSerialPort? {
            return values().firstOrNull { it.raw == raw }
        }
    }
}
