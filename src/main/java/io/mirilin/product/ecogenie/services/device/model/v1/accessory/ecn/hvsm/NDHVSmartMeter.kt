/*
 * Models an HVSM meter as an ECNDevice with EcnDeviceAttrs; it passes uuid, name, online status
 * and attributes through unchanged and fixes the device model to HVSM, so callers never supply a
 * model.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.hvsm

import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.EcnDeviceAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.ECNDevice
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class NDHVSmartMeter(
    uuid: String,
    name: String,
    onlineStatus: NDDevice.OnlineStatus,
    attributes: EcnDeviceAttrs,
) : ECNDevice<EcnDeviceAttrs>(
    uuid,
    name,
    NDDeviceModel.HVSM,
    onlineStatus,
    attributes,
)
