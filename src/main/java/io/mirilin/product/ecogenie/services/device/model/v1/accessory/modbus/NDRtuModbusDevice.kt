/*
 * Provides an abstract base for accessories whose attributes are RTUModbusAttrs. It forwards all
 * five constructor values to NDAccessory unchanged and adds NDModbusDevice, so each subclass only
 * has to supply a fixed model.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus

import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDAccessory
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.RTUModbusAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel

abstract class NDRtuModbusDevice(
    uuid: String,
    name: String,
    model: NDDeviceModel,
    onlineStatus: NDDevice.OnlineStatus,
    attributes: RTUModbusAttrs,
) : NDAccessory<RTUModbusAttrs>(uuid, name, model, onlineStatus, attributes),
    NDModbusDevice
