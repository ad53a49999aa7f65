/*
 * Abstract base holding a device's model, name and uuid, all immutable.
 */
package app.device.model

import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel

abstract class Device(
    val model: NDDeviceModel,
    val name: String,
    val uuid: String
)
