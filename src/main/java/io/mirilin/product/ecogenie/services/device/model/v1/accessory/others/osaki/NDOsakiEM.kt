/*
 * Accessory model for one device kind, with attributes typed as T2MSMAttrs. The model value is
 * always NDDeviceModel.OSAKI_EM and is not taken from the constructor, while the other three
 * values pass straight to NDAccessory.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.others.osaki

import com.squareup.moshi.JsonClass
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDAccessory
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.T2MSMAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel

@JsonClass(generateAdapter = true)
class NDOsakiEM(
    uuid: String,
    name: String,
    onlineStatus: NDDevice.OnlineStatus,
    attributes: T2MSMAttrs,
) : NDAccessory<T2MSMAttrs>(uuid, name, NDDeviceModel.OSAKI_EM, onlineStatus, attributes)
