/*
 * Models a thermo accessory. It pins the device model to THERMO and narrows the accessory
 * attributes to ThermoAttrs, so callers pass only uuid, name, online status and those attributes.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.bledevice.thermo

import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDAccessory
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.ThermoAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class NDThermo(
    uuid: String,
    name: String,
    onlineStatus: NDDevice.OnlineStatus,
    attributes: ThermoAttrs
) : NDAccessory<ThermoAttrs>(uuid, name, NDDeviceModel.THERMO, onlineStatus, attributes)
