/*
 * Modbus RTU attributes made of one nested Settings object of six string fields, with transport
 * fixed to RTU.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes

import com.squareup.moshi.JsonClass
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel

@JsonClass(generateAdapter = true)
class RTUModbusAttrs(val setting: Settings) : IModbusAttrs {
    /**
     * Every field is a required String, including baudRate.
     */
    @JsonClass(generateAdapter = true)
    data class Settings(
        /**
         * Serial port in use
         */
        val serialPort: String,


        /**
         * Connection speed
         */
        val baudRate: String,

        /**
         * 	Terminal settings
         */
        val terminalSettings: String,

        /**
         * Modbus ID
         */
        val modbusId: String,

        /**
         * Equipment brand
         */
        val brand: String,

        /**
         * Equipment model number
         */
        val modelNumber: String)

    /**
     * A getter with no backing field, so it is not stored, and RTUModbusAttrsJsonAdapter neither
     * reads nor writes it.
     */
    override val transport: NDDeviceModel.ModbusTransport
        get() = NDDeviceModel.ModbusTransport.RTU
}
