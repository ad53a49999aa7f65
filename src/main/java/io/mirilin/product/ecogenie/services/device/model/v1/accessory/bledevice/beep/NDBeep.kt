/*
 * Models a Beep accessory: it takes the uuid, name, online status and BeepAttrs, and passes them
 * to NDAccessory with the model fixed to NDDeviceModel.BEEP, so callers never choose the model.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.bledevice.beep

import com.squareup.moshi.JsonClass
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDAccessory
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.BeepAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel

@JsonClass(generateAdapter = true)
class NDBeep (
    uuid: String,
    name: String,
    onlineStatus: NDDevice.OnlineStatus,
    attributes: BeepAttrs
): NDAccessory<BeepAttrs>(uuid, name, NDDeviceModel.BEEP, onlineStatus, attributes)
