/*
 * An instantaneous water heater as an ECN device. Callers supply uuid, name, online status and
 * EcnDeviceAttrs, while the model is always INSTANTANEOUS_WATER_HEATER and is never taken from
 * input.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.instantaneouswaterheater

import com.squareup.moshi.JsonClass
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.EcnDeviceAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.ECNDevice
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel

@JsonClass(generateAdapter = true)
class NDInstantaneousWaterHeater(
    uuid: String,
    name: String,
    onlineStatus: NDDevice.OnlineStatus,
    attributes: EcnDeviceAttrs
) : ECNDevice<EcnDeviceAttrs>(
    uuid = uuid,
    name = name,
    model = NDDeviceModel.INSTANTANEOUS_WATER_HEATER,
    onlineStatus = onlineStatus,
    attributes = attributes
)
