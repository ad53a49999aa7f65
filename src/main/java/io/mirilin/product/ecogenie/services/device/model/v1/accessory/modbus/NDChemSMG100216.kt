/*
 * Sets the CHEM_SMG_100_216 model on a TCP Modbus device and passes the caller's other values
 * unchanged to NDTcpModbusDevice.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus

import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.TCPModbusAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel
import com.squareup.moshi.JsonClass

/**
 * Moshi resolves NDChemSMG100216JsonAdapter for this class through this annotation.
 */
@JsonClass(generateAdapter = true)
class NDChemSMG100216(
    uuid: String,
    name: String,
    onlineStatus: NDDevice.OnlineStatus,
    attributes: TCPModbusAttrs
) : NDTcpModbusDevice(
    uuid = uuid,
    name = name,
    model = NDDeviceModel.CHEM_SMG_100_216,
    onlineStatus = onlineStatus,
    attributes = attributes
)
