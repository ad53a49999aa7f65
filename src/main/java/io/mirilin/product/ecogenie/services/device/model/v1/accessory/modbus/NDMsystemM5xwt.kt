/*
 * RTU Modbus device whose model is set to NDDeviceModel.MSYSTEM_M5XWT at construction. Since the
 * constructor takes no model, uuid, name, onlineStatus and attributes are the only values a caller
 * or JSON can supply.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus

import com.squareup.moshi.JsonClass
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.RTUModbusAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel

@JsonClass(generateAdapter = true)
class NDMsystemM5xwt(
    uuid: String,
    name: String,
    onlineStatus: NDDevice.OnlineStatus,
    attributes: RTUModbusAttrs
) : NDRtuModbusDevice(
    uuid = uuid,
    name = name,
    model = NDDeviceModel.MSYSTEM_M5XWT,
    onlineStatus = onlineStatus,
    attributes = attributes
)
