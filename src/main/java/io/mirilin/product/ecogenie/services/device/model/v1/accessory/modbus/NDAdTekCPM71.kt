/*
 * A device type whose model is fixed to ADTEK_CPM_71. Its uuid, name, online status and RTU
 * attributes pass straight to NDRtuModbusDevice, and Moshi pairs it with NDAdTekCPM71JsonAdapter.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus

import com.squareup.moshi.JsonClass

import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.RTUModbusAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel

@JsonClass(generateAdapter = true)
class NDAdTekCPM71(
    uuid: String,
    name: String,
    onlineStatus: NDDevice.OnlineStatus,
    attributes: RTUModbusAttrs
) : NDRtuModbusDevice(
        uuid, name, NDDeviceModel.ADTEK_CPM_71, onlineStatus, attributes
)
