/*
 * Declares a Modbus TCP device whose model is fixed to NDDeviceModel.YAMABISHI_YRW_Series in the
 * call to NDTcpModbusDevice. Callers and JSON therefore supply only uuid, name, onlineStatus and
 * TCPModbusAttrs attributes.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus

import com.squareup.moshi.JsonClass
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.TCPModbusAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel

@JsonClass(generateAdapter = true)
class NDYamabishiYRW(
    uuid: String,
    name: String,
    onlineStatus: NDDevice.OnlineStatus,
    attributes: TCPModbusAttrs,
) : NDTcpModbusDevice(uuid, name, NDDeviceModel.YAMABISHI_YRW_Series, onlineStatus, attributes)
