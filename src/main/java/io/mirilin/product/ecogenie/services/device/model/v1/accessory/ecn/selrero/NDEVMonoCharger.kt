/*
 * An ECN device whose model is always NDDeviceModel.EV_MONO_CHARGER. uuid, name, onlineStatus and
 * the EcnDeviceAttrs attributes come from the caller and are passed to ECNDevice with that fixed
 * model. @JsonClass asks Moshi for an adapter built for this class.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.selrero

import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.EcnDeviceAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.ECNDevice
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class NDEVMonoCharger constructor(
	uuid: String,
	name: String,
	onlineStatus: NDDevice.OnlineStatus,
	attributes: EcnDeviceAttrs,
) : ECNDevice<EcnDeviceAttrs>(
	uuid = uuid,
	name = name,
	model = NDDeviceModel.EV_MONO_CHARGER,
	onlineStatus = onlineStatus,
	attributes = attributes,
)
