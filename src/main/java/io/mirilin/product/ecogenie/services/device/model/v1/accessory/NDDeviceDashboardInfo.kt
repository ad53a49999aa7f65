/*
 * Abstract NDDevice that attaches dashboard info; the info property is nullable even when T itself
 * is a non-null type.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory

import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel

abstract class NDDeviceDashboardInfo<T : DashboardInfo?>(
    uuid: String,
    name: String,
    model: NDDeviceModel,
    onlineStatus: NDDevice.OnlineStatus,
    val info: T?
) : NDDevice(uuid, name, model, onlineStatus)
