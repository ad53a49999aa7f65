/*
 * Holds a device's identifiers, network name and device model as immutable values.
 */
package app.devicenetwork

import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel

data class DeviceNetworkInfo(
    val uuid: String,
    val pid: String,
    val networkName: String,
    val model: NDDeviceModel,
)
