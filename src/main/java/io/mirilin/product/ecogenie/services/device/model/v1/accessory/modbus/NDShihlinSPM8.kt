/*
 * Declares a Modbus RTU accessory whose model is always SHIHLIN_SPM_8, supplied by the class
 * rather than by its callers, with Moshi finding its adapter through @JsonClass under the name
 * NDShihlinSPM8JsonAdapter.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus

import com.squareup.moshi.JsonClass
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.RTUModbusAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel

@JsonClass(generateAdapter = true)
class NDShihlinSPM8(
    uuid: String,
    name: String,
    onlineStatus: NDDevice.OnlineStatus,
    attributes: RTUModbusAttrs,
) : NDRtuModbusDevice(uuid, name, NDDeviceModel.SHIHLIN_SPM_8, onlineStatus, attributes)
