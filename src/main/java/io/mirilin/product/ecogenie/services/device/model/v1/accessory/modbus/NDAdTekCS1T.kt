/*
 * A device type whose model is fixed to ADTEK_CS1_T. Its uuid, name, online status and RTU
 * attributes go straight to NDRtuModbusDevice, and Moshi looks up NDAdTekCS1TJsonAdapter for it.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus

import com.squareup.moshi.JsonClass

import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.RTUModbusAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel

@JsonClass(generateAdapter = true)
class NDAdTekCS1T(
    uuid: String,
    name: String,
    onlineStatus: NDDevice.OnlineStatus,
    attributes: RTUModbusAttrs
) : NDRtuModbusDevice(
        uuid, name, NDDeviceModel.ADTEK_CS1_T, onlineStatus, attributes
)
