/*
 * Declares the device class for the OMRON_KM_N1_FLK model as an RTU Modbus device. The model is
 * fixed in the superclass call, so callers and the JSON adapter supply only uuid, name, online
 * status and RTUModbusAttrs.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus

import com.squareup.moshi.JsonClass
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.RTUModbusAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel

@JsonClass(generateAdapter = true)
class NDOmronKMN1FLK(
    uuid: String,
    name: String,
    onlineStatus: NDDevice.OnlineStatus,
    attributes: RTUModbusAttrs,
) : NDRtuModbusDevice(uuid, name, NDDeviceModel.OMRON_KM_N1_FLK, onlineStatus, attributes)
