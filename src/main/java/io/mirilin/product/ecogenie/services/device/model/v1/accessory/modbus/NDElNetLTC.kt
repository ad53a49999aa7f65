/*
 * Defines NDElNetLTC, an NDRtuModbusDevice whose model is always NDDeviceModel.ELNET_LTC; only
 * uuid, name, online status and RTU Modbus attributes vary, and @JsonClass links it to
 * NDElNetLTCJsonAdapter.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus

import com.squareup.moshi.JsonClass
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.RTUModbusAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel

@JsonClass(generateAdapter = true)
class NDElNetLTC(uuid: String, name: String, onlineStatus: NDDevice.OnlineStatus, attributes: RTUModbusAttrs) :
    NDRtuModbusDevice(uuid, name, NDDeviceModel.ELNET_LTC, onlineStatus, attributes)
