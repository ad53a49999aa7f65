/*
 * Models a hybrid water heater as an ECN device whose model is always HYBRID_WATER_HEATER. Callers
 * supply only the uuid, name, online status and EcnDeviceAttrs, and these pass straight to the
 * ECNDevice constructor.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.hybridwaterheater

import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.EcnDeviceAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.ECNDevice
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class NDHybridWaterHeater(
        uuid: String,
        name: String,
        onlineStatus: NDDevice.OnlineStatus,
        attributes: EcnDeviceAttrs,
) : ECNDevice<EcnDeviceAttrs>(uuid, name, NDDeviceModel.HYBRID_WATER_HEATER, onlineStatus, attributes)
