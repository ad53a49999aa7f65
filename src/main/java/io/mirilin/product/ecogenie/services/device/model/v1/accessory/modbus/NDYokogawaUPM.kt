/*
 * Declares the Yokogawa UPM as a Modbus RTU device: the constructor passes
 * NDDeviceModel.YOKOGAWA_UPM to NDRtuModbusDevice, so callers and JSON supply only uuid, name,
 * onlineStatus and RTUModbusAttrs attributes.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus

import com.squareup.moshi.JsonClass
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.RTUModbusAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel

@JsonClass(generateAdapter = true)
class NDYokogawaUPM(
    uuid: String,
    name: String,
    onlineStatus: NDDevice.OnlineStatus,
    attributes: RTUModbusAttrs
) : NDRtuModbusDevice(uuid, name, NDDeviceModel.YOKOGAWA_UPM, onlineStatus, attributes)
