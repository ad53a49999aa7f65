package io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus

import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.TCPModbusAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel

import com.squareup.moshi.JsonClass

/**
 * Chem SMG-15-30 device over Modbus TCP
 */
@JsonClass(generateAdapter = true)
class NDChemSMG1530TCP(
    override val uuid: String,
    override val name: String,
    override val onlineStatus: NDDevice.OnlineStatus,
    override val attributes: TCPModbusAttrs
) : NDTcpModbusDevice(
    uuid = uuid,
    name = name,
    model = NDDeviceModel.CHEM_SMG_15_30_TCP,
    onlineStatus = onlineStatus,
    attributes = attributes
)
