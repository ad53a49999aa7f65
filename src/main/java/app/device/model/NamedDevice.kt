/*
 * Concrete device that also derives a default label from its model at construction.
 */
package app.device.model

import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel

class NamedDevice(deviceModel: NDDeviceModel, deviceName: String, uuid: String) : Device(
    deviceModel,
    deviceName,
    uuid
) {
    /**
     * Default label for this device, chosen from its model.
     */
    val defaultName: String = when (deviceModel) {
        NDDeviceModel.THERMO -> "Thermo Pixi"
        NDDeviceModel.MOTION -> "Motion Pixi"
        // CUBE and ATTO keep the name that was passed in, and any other model not listed falls
        // back to the model's raw value.
        NDDeviceModel.CUBE, NDDeviceModel.ATTO -> deviceName
        else -> deviceModel.raw
    }
}
