/*
 * Models a solar power accessory on the ECN as an ECNDevice whose model is always
 * NDDeviceModel.SOLAR_PW, so callers supply only uuid, name, online status and EcnDeviceAttrs.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.solarpower

import com.squareup.moshi.JsonClass

import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.EcnDeviceAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.ECNDevice
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel

@JsonClass(generateAdapter = true)
class NDSolarPower(
    uuid: String,
    name: String,
    onlineStatus: NDDevice.OnlineStatus,
    attributes: EcnDeviceAttrs,
) : ECNDevice<EcnDeviceAttrs>(uuid, name, NDDeviceModel.SOLAR_PW, onlineStatus, attributes)
