/*
 * Declares the EV charger device, an ECN device with EcnDeviceAttrs whose model is always
 * NDDeviceModel.EV_CHARGER and never taken from the caller.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.selrero

import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.EcnDeviceAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.ECNDevice
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel
import com.squareup.moshi.JsonClass

/**
 * Moshi generates the JSON adapter for this class.
 */
@JsonClass(generateAdapter = true)
class NDEVCharger(uuid: String, name: String, onlineStatus: NDDevice.OnlineStatus, attributes: EcnDeviceAttrs)
    : ECNDevice<EcnDeviceAttrs>(uuid, name, NDDeviceModel.EV_CHARGER, onlineStatus, attributes)
