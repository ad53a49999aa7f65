/*
 * Base for device models that carry a typed attributes object. It passes identity, model and
 * online status up to NDDevice and exposes the attributes as an overridable property bounded by
 * DeviceAttrs.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory

import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.DeviceAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel

abstract class NDAccessory<ATTRS : DeviceAttrs>(
    uuid: String,
    name: String,
    model: NDDeviceModel,
    onlineStatus: NDDevice.OnlineStatus,
    open val attributes: ATTRS,
) : NDDevice(uuid, name, model, onlineStatus)
