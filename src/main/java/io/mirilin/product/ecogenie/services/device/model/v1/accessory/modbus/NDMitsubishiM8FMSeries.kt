/*
 * Subclass of NDRtuModbusDevice whose constructor forwards uuid, name, onlineStatus and attributes
 * with the model fixed to MITSUBISHI_M8FM_SERIES; @JsonClass ties it to
 * NDMitsubishiM8FMSeriesJsonAdapter.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus

import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.RTUModbusAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public class NDMitsubishiM8FMSeries(
    uuid: String,
    name: String,
    onlineStatus: NDDevice.OnlineStatus,
    attributes: RTUModbusAttrs
) : NDRtuModbusDevice(uuid, name, NDDeviceModel.MITSUBISHI_M8FM_SERIES, onlineStatus, attributes)
