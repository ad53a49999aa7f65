/*
 * Adds a temperature scale, CELSIUS by default, to the BLE attributes built from the MAC address
 * passed to BLEDeviceAttrs.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes

import com.squareup.moshi.JsonClass
import io.mirilin.product.ecogenie.services.device.model.v1.enums.TemperatureScale

@JsonClass(generateAdapter = true)
class ThermoAttrs(macAddress: String, val temperatureScale: TemperatureScale = TemperatureScale
.CELSIUS) :
  BLEDeviceAttrs(macAddress)
