/*
 * Declares the UrVOLT_PH_5000E_D model as an RTU Modbus device; the model constant is supplied
 * here, so the JSON carries only uuid, name, onlineStatus and attributes.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus

import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.RTUModbusAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel
import com.squareup.moshi.JsonClass

/**
 * Moshi uses NDUrVoltPH5000EDJsonAdapter for this class.
 */
@JsonClass(generateAdapter = true)
class NDUrVoltPH5000ED(
  uuid: String,
  name: String,
  onlineStatus: NDDevice.OnlineStatus,
  attributes: RTUModbusAttrs
) : NDRtuModbusDevice(uuid, name, NDDeviceModel.UrVOLT_PH_5000E_D, onlineStatus, attributes)
