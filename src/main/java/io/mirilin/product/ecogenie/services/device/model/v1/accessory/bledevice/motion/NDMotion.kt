/*
 * Models a motion accessory as an NDAccessory that carries MotionAttrs. The device model is fixed
 * to MOTION, so callers supply only identity, online status and attributes.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.bledevice.motion

import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDAccessory
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.MotionAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel
import com.squareup.moshi.JsonClass

/**
 * Moshi reads and writes this class through NDMotionJsonAdapter.
 */
@JsonClass(generateAdapter = true)
class NDMotion(
    uuid: String,
    name: String,
    onlineStatus: NDDevice.OnlineStatus,
    attributes: MotionAttrs,
) : NDAccessory<MotionAttrs>(uuid, name, NDDeviceModel.MOTION, onlineStatus, attributes)
