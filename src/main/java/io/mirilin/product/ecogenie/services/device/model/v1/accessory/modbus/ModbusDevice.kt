/*
 * Open generic accessory for Modbus hardware that passes uuid, name, model, online status and
 * attributes unchanged to NDAccessory, with the attribute type bound to IModbusAttrs.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus

import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDAccessory
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.IModbusAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel

open class ModbusDevice<ATTRS : IModbusAttrs>(
    uuid: String,
    name: String,
    model: NDDeviceModel,
    onlineStatus: NDDevice.OnlineStatus,
    attributes: ATTRS,
) : NDAccessory<ATTRS>(uuid, name, model, onlineStatus, attributes) {
}
