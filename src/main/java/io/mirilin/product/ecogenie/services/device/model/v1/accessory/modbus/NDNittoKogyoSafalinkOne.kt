/*
 * Declares an NDTcpModbusDevice subclass fixed to NITTOKOGYO_SAFALINK_ONE. Only uuid, name, online
 * status and TCPModbusAttrs are taken, so its generated adapter never handles a model key.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus

import com.squareup.moshi.JsonClass
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.TCPModbusAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel

@JsonClass(generateAdapter = true)
public class NDNittoKogyoSafalinkOne(
  uuid: String,
  name: String,
  onlineStatus: NDDevice.OnlineStatus,
  attributes: TCPModbusAttrs,
) : NDTcpModbusDevice(uuid, name, NDDeviceModel.NITTOKOGYO_SAFALINK_ONE, onlineStatus, attributes)
