/*
 * Declares NDIcpDasPm4324, an NDRtuModbusDevice shaped like its siblings but with the model pinned
 * to NDDeviceModel.ICP_DAS_PM_4324. Only uuid, name, onlineStatus and RTUModbusAttrs come from the
 * caller or from JSON.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus

import com.squareup.moshi.JsonClass
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.RTUModbusAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel

@JsonClass(generateAdapter = true)
class NDIcpDasPm4324(
    uuid: String,
    name: String,
    onlineStatus: NDDevice.OnlineStatus,
    attributes: RTUModbusAttrs
) : NDRtuModbusDevice(uuid, name, NDDeviceModel.ICP_DAS_PM_4324, onlineStatus, attributes)
