/*
 * Defines the DELTA_M_SERIES accessory with RTUModbusAttrs attributes. Unlike the DCbox classes
 * beside it, it extends NDAccessory<RTUModbusAttrs> directly rather than NDRtuModbusDevice,
 * passing its fixed model constant. Moshi converts it with NDDeltaMSeriesJsonAdapter.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus

import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDAccessory
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.RTUModbusAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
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
