/*
 * Models the storage battery as an ECN device whose model is always STG_BATTERY. Callers supply
 * only identity, online status and ECN attributes, and these go straight to the ECNDevice base.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.battery

import com.squareup.moshi.JsonClass
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.EcnDeviceAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.ECNDevice
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel

@JsonClass(generateAdapter = true)
class NDStgBattery(
  uuid: String,
  name: String,
  onlineStatus: NDDevice.OnlineStatus,
  attributes: EcnDeviceAttrs
) : ECNDevice<EcnDeviceAttrs>(
    uuid = uuid,
    name = name,
    model = NDDeviceModel.STG_BATTERY,
    onlineStatus = onlineStatus,
    attributes = attributes
)
