/*
 * Declares an accessory whose device model is fixed in the superclass call, so callers and JSON
 * supply only uuid, name, online status and BLE attributes. All other handling is passed through
 * to NDAccessory unchanged.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.bledevice.omronenv

import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDAccessory
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.BLEDeviceAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class NDOmronEnvBL01(
    uuid: String,
    name: String,
    onlineStatus: NDDevice.OnlineStatus,
    attributes: BLEDeviceAttrs
) : NDAccessory<BLEDeviceAttrs>(
    uuid,
    name,
    NDDeviceModel.OMRON_2JCIE_BL01,
    onlineStatus,
    attributes
)
