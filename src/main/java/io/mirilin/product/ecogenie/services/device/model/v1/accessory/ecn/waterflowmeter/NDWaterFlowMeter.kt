/*
 * Models a water flow meter as an ECNDevice with EcnDeviceAttrs, passing uuid, name, online status
 * and attributes through and fixing the model to NDDeviceModel.WaterFlowMeter.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.waterflowmeter

import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.EcnDeviceAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.ECNDevice
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel
import com.squareup.moshi.JsonClass

/**
 * NDWaterFlowMeterJsonAdapter handles its JSON form and never reads a model field.
 */
@JsonClass(generateAdapter = true)
class NDWaterFlowMeter(
    uuid: String,
    name: String,
    onlineStatus: NDDevice.OnlineStatus,
    attributes: EcnDeviceAttrs
) : ECNDevice<EcnDeviceAttrs>(uuid, name, NDDeviceModel.WaterFlowMeter, onlineStatus, attributes)
