/*
 * Declares the WAVESHARE_8CH_Relay model as an RTU Modbus device with RTUModbusAttrs attributes;
 * the model is fixed by the constructor rather than passed in.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus

import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.RTUModbusAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel
import com.squareup.moshi.JsonClass

/**
 * Marks the class for Moshi's JsonClass adapter lookup, so the JSON holds only the four
 * constructor values.
 */
@JsonClass(generateAdapter = true)
class NDWaveshare8CHRelay(
  uuid: String,
  name: String,
  onlineStatus: NDDevice.OnlineStatus,
  attributes: RTUModbusAttrs
) : NDRtuModbusDevice(uuid, name, NDDeviceModel.WAVESHARE_8CH_Relay, onlineStatus, attributes)
