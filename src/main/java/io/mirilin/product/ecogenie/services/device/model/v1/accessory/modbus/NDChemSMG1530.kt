package io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus

import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.RTUModbusAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel

import com.squareup.moshi.JsonClass

/**
 * Chem SMG-15-30 device over Modbus RTU
 */
@JsonClass(generateAdapter = true)
class NDChemSMG1530(
    override val uuid: String,
    override val name: String,
    override val onlineStatus: NDDevice.OnlineStatus,
    override val attributes: RTUModbusAttrs
) : NDRtuModbusDevice(
    uuid = uuid,
    name = name,
    model = NDDeviceModel.CHEM_SMG_15_30,
    onlineStatus = onlineStatus,
    attributes = attributes
)
