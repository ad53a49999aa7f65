/*
 * Models a smart meter accessory whose attributes are SmartMeterAttrs. It forwards uuid, name,
 * online status and attributes to NDAccessory, and it passes SMART_METER as the device model
 * itself, so no constructor argument picks the model.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.others.smartmeter

import com.squareup.moshi.JsonClass
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDAccessory
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.SmartMeterAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel

@JsonClass(generateAdapter = true)
class NDSmartMeter(
  uuid: String,
  name: String,
  onlineStatus: NDDevice.OnlineStatus,
  attributes: SmartMeterAttrs
) : NDAccessory<SmartMeterAttrs>(
  uuid,
  name,
  NDDeviceModel.SMART_METER,
  onlineStatus,
  attributes,
)
