/*
 * Defines the fuel-cell device type. It is an ECNDevice whose model is always
 * NDDeviceModel.FUEL_CELL, so callers supply only the uuid, name, online status and
 * EcnDeviceAttrs.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.fuelcell

import com.squareup.moshi.JsonClass
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.EcnDeviceAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.ECNDevice
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel

@JsonClass(generateAdapter = true)
class NDFuelCell(
    uuid: String,
    name: String,
    onlineStatus: NDDevice.OnlineStatus,
    attributes: EcnDeviceAttrs,
) :
    ECNDevice<EcnDeviceAttrs>(uuid, name, NDDeviceModel.FUEL_CELL, onlineStatus, attributes)
