/*
 * Concrete device that passes its model, name and uuid straight to the base and adds nothing.
 */
package app.device.model

import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel

class SimpleDevice(
    deviceModel: NDDeviceModel,
    deviceName: String,
    uuid: String
) : Device(
    deviceModel,
    deviceName,
    uuid
)
