/*
 * Describes a Modbus accessory reached over TCP, holding its settings.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes

import com.squareup.moshi.JsonClass
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel

@JsonClass(generateAdapter = true)
class TCPModbusAttrs(
  val setting: Settings
): IModbusAttrs {
  /**
   * Fixed for every instance and not a constructor parameter, so JSON never carries it.
   */
  override val transport: NDDeviceModel.ModbusTransport = NDDeviceModel.ModbusTransport.TCP

 @JsonClass(generateAdapter = true)
  data class Settings(
    val ipAddress: String,
    val port: String,
    val modbusId: String,
    val brand: String,
    val modelNumber: String
  )

}
