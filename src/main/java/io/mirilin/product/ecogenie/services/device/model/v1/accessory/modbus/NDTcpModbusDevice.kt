/*
 * Abstract base for Modbus devices reached over TCP: it fixes the accessory's attribute type to
 * TCPModbusAttrs and marks subclasses as NDModbusDevice, while each subclass still chooses its own
 * model.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus

import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDAccessory
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.TCPModbusAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel

abstract class NDTcpModbusDevice(
  uuid: String,
  name: String,
  model: NDDeviceModel,
  onlineStatus: NDDevice.OnlineStatus,
  attributes: TCPModbusAttrs
) : NDAccessory<TCPModbusAttrs>(uuid, name, model, onlineStatus, attributes), NDModbusDevice
