/*
 * Represents a gas meter as an ECNDevice whose model is always NDDeviceModel.GasMeter. Only uuid,
 * name, online status and ECN attributes come from the caller, so the JSON form has no model key.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.gasmeter

import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.EcnDeviceAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.ECNDevice
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class NDGasMeter(
    uuid: String,
    name: String,
    onlineStatus: NDDevice.OnlineStatus,
    attributes: EcnDeviceAttrs
) : ECNDevice<EcnDeviceAttrs>(
    uuid, name, NDDeviceModel.GasMeter, onlineStatus, attributes
)
