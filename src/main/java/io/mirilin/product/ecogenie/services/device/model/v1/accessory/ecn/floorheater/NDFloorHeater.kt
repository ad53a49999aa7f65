/*
 * Models the floor heater as an ECN device whose attributes are EcnDeviceAttrs. Callers supply the
 * uuid, name, online status and attributes, and the device model is always fixed to FLOOR_HEATER.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.floorheater

import com.squareup.moshi.JsonClass
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice.OnlineStatus
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.EcnDeviceAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.ECNDevice
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel

@JsonClass(generateAdapter = true)
class NDFloorHeater(uuid: String, name: String, onlineStatus: OnlineStatus, attributes: EcnDeviceAttrs) : ECNDevice<EcnDeviceAttrs>(uuid, name, NDDeviceModel.FLOOR_HEATER, onlineStatus, attributes)
