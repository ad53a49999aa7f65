/*
 * Declares a Modbus RTU accessory whose model is fixed to SOLAREDGE_SUNSPEC by its own
 * constructor, so serialized data never sets it; @JsonClass makes Moshi look up an adapter named
 * NDSolarEdgeSunSpecJsonAdapter.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus

import com.squareup.moshi.JsonClass
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.RTUModbusAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel

@JsonClass(generateAdapter = true)
class NDSolarEdgeSunSpec(
    uuid: String,
    name: String,
    onlineStatus: NDDevice.OnlineStatus,
    attributes: RTUModbusAttrs,
) : NDRtuModbusDevice(uuid, name, NDDeviceModel.SOLAREDGE_SUNSPEC, onlineStatus, attributes)
