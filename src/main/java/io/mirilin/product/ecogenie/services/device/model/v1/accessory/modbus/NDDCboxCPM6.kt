/*
 * Defines the DCBOX_CPM_6 device as an NDRtuModbusDevice whose model is fixed by the class. Its
 * JSON therefore carries only uuid, name, onlineStatus and RTUModbusAttrs attributes, and Moshi
 * looks up NDDCboxCPM6JsonAdapter to convert it.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus

import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.RTUModbusAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class NDDCboxCPM6(
  uuid: String,
  name: String,
  onlineStatus: NDDevice.OnlineStatus,
  attributes: RTUModbusAttrs
) : NDRtuModbusDevice(uuid, name, NDDeviceModel.DCBOX_CPM_6, onlineStatus, attributes)
