/*
 * Declares NDMitsubishiEMU4EcoMonitorLight as an NDRtuModbusDevice whose model is always
 * NDDeviceModel.MITSUBISHI_EMU4_EcoMonitorLight. It takes uuid, name, onlineStatus and
 * RTUModbusAttrs, and @JsonClass(generateAdapter = true) tells Moshi to use a dedicated adapter
 * class for it.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus

import com.squareup.moshi.JsonClass
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.RTUModbusAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel

@JsonClass(generateAdapter = true)
class NDMitsubishiEMU4EcoMonitorLight(
    uuid: String,
    name: String,
    onlineStatus: NDDevice.OnlineStatus,
    attributes: RTUModbusAttrs
) : NDRtuModbusDevice(uuid, name, NDDeviceModel.MITSUBISHI_EMU4_EcoMonitorLight, onlineStatus, attributes)
