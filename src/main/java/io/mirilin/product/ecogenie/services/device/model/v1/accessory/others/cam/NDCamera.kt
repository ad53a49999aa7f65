/*
 * Describes a camera accessory: the base always receives the model NDDeviceModel.CAM, and a null
 * attributes argument is replaced with a new CameraAttrs, so the base never receives null
 * attributes.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.others.cam

import com.squareup.moshi.JsonClass
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDAccessory
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.CameraAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel

@JsonClass(generateAdapter = true)
class NDCamera(
    uuid: String,
    name: String,
    onlineStatus: NDDevice.OnlineStatus,
    attributes: CameraAttrs? = null
) : NDAccessory<CameraAttrs>(
    uuid,
    name,
    NDDeviceModel.CAM,
    onlineStatus,
    attributes ?: CameraAttrs()
)
