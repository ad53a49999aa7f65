/*
 * Shared base for ECN accessories that limits the attribute type to subtypes of
 * BaseEcnDeviceAttrs.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn

import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDAccessory
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.BaseEcnDeviceAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel

/**
 * Adds no state or behaviour; every constructor argument is forwarded by name, unchanged, to
 * NDAccessory.
 */
abstract class ECNDevice<ATTRS : BaseEcnDeviceAttrs>(
    uuid : String,
    name : String,
    model : NDDeviceModel,
    onlineStatus: NDDevice.OnlineStatus,
    attributes: ATTRS

) : NDAccessory<ATTRS> (
    uuid = uuid,
    name = name,
    model = model,
    onlineStatus = onlineStatus,
    attributes = attributes
)
