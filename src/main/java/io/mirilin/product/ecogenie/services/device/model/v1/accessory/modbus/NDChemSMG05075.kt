/*
 * Fixes the CHEM_SMG_05_075 model on a TCP Modbus device and hands the four caller values straight
 * to NDTcpModbusDevice.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus

import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.TCPModbusAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel
import com.squareup.moshi.JsonClass

/**
 * Moshi locates NDChemSMG05075JsonAdapter for this class through this annotation.
 */
@JsonClass(generateAdapter = true)
class NDChemSMG05075(
    uuid: String,
    name: String,
    onlineStatus: NDDevice.OnlineStatus,
    attributes: TCPModbusAttrs
) : NDTcpModbusDevice(
    uuid = uuid,
    name = name,
    model = NDDeviceModel.CHEM_SMG_05_075,
    onlineStatus = onlineStatus,
    attributes = attributes
)
