package io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus

import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.RTUModbusAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel

import com.squareup.moshi.JsonClass

/**
 * Chitai Electronic WWHM-34 device over Modbus RTU
 */
@JsonClass(generateAdapter = true)
class NDChitaiElectronicWWHM34(
    override val uuid: String,
    override val name: String,
    override val onlineStatus: NDDevice.OnlineStatus,
    override val attributes: RTUModbusAttrs
) : NDRtuModbusDevice(
    uuid = uuid,
    name = name,
    model = NDDeviceModel.CHITAI_ELECTRONIC_WWHM_34,
    onlineStatus = onlineStatus,
    attributes = attributes
)
