/*
 * Declares an RTU Modbus device whose model is always NDDeviceModel.T2MS_SmaMe_Type_SM, so the
 * model comes from the class and is never read from JSON.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus

import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.RTUModbusAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel
import com.squareup.moshi.JsonClass

/**
 * Moshi serializes this class through NDT2MSSmaMeTypeSMJsonAdapter.
 */
@JsonClass(generateAdapter = true)
class NDT2MSSmaMeTypeSM(
  uuid: String,
  name: String,
  onlineStatus: NDDevice.OnlineStatus,
  attributes: RTUModbusAttrs
) : NDRtuModbusDevice(uuid, name, NDDeviceModel.T2MS_SmaMe_Type_SM, onlineStatus, attributes)
