package io.mirilin.product.ecogenie.services.device.model.v1.accessory.bledevice.motion

import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.BLEDeviceAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.bledevice.NDBleAssociationConfig
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel
import app.reflect.g_2

/**
 * Model is passed as MOTION, but the adapter overwrites it whenever the JSON carries a model key.
 */
@g_2(generateAdapter = true)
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
