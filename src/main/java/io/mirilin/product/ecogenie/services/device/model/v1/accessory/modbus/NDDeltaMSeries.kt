package io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus

import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDAccessory
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.RTUModbusAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel
import app.reflect.g_2

/**
 * Unlike the DCbox classes, it extends NDAccessory directly, not NDRtuModbusDevice, so type checks
 * for NDRtuModbusDevice will not match it.
 */
@g_2(generateAdapter = true)
class NDDeltaMSeries(
  uuid: String,
  name: String,
  onlineStatus: NDDevice.OnlineStatus,
  attributes: RTUModbusAttrs
) : NDAccessory<RTUModbusAttrs>(
    uuid,
    name,
    NDDeviceModel.DELTA_M_SERIES,
    onlineStatus,
    attributes
)
