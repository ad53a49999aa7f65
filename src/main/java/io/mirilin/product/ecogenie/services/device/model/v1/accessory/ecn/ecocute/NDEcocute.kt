/*
 * Represents an ECOCUTE device in the ECN device family: the constructor takes identity, online
 * status and ECN attributes and passes them to ECNDevice with the model fixed to ECOCUTE, so
 * callers cannot choose it.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.ecocute

import com.squareup.moshi.JsonClass

import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.EcnDeviceAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.ECNDevice
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel

@JsonClass(generateAdapter = true)
class NDEcocute(
    uuid: String,
    name: String,
    onlineStatus: NDDevice.OnlineStatus,
    attributes: EcnDeviceAttrs
) : ECNDevice<EcnDeviceAttrs>(
    uuid = uuid,
    name = name,
    model = NDDeviceModel.ECOCUTE,
    onlineStatus = onlineStatus,
    attributes = attributes
)
