package io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus

import com.squareup.moshi.JsonClass
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.RTUModbusAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel

/**
 * The model is fixed to MiriLinPJTA rather than passed in, so the adapter has no model key to
 * read or write.
 */
@JsonClass(generateAdapter = true)
public class NDMiriLinPJTA(
  uuid: String,
  name: String,
  onlineStatus: NDDevice.OnlineStatus,
  attributes: RTUModbusAttrs,
) : NDRtuModbusDevice(uuid, name, NDDeviceModel.MiriLinPJTA, onlineStatus, attributes)
