/*
 * Describes associating a motion sensor with a gateway: it passes an optional name, the gateway
 * UUID and BLE attributes to NDBleAssociationConfig with the model pinned to MOTION.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.bledevice.motion

import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.BLEDeviceAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.bledevice.NDBleAssociationConfig
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class NDMotionAssociationConfig(
    name: String? = null,
    gatewayUuid: String,
    attributes: BLEDeviceAttrs,
) : NDBleAssociationConfig(
    name,
    gatewayUuid,
    NDDeviceModel.MOTION,
    attributes
)
