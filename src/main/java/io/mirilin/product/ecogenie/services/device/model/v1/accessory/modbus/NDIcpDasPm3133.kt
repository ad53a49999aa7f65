/*
 * Declares NDIcpDasPm3133 as an NDRtuModbusDevice whose model is always
 * NDDeviceModel.ICP_DAS_PM_3133, so callers pass only uuid, name, onlineStatus and RTUModbusAttrs;
 * Moshi serializes it through NDIcpDasPm3133JsonAdapter.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus

import com.squareup.moshi.JsonClass
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.RTUModbusAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel

@JsonClass(generateAdapter = true)
class NDIcpDasPm3133(
    uuid: String,
    name: String,
    onlineStatus: NDDevice.OnlineStatus,
    attributes: RTUModbusAttrs
) : NDRtuModbusDevice(uuid, name, NDDeviceModel.ICP_DAS_PM_3133, onlineStatus, attributes)
