/*
 * Lists the device kinds an app setting can name, each tied to the exact raw string used as its
 * serialized name; the companion maps such a string back by case-sensitive equality.
 */
package io.mirilin.product.ecogenie.services.appsetting.model.v1

import com.squareup.moshi.JsonClass
import serialization.SerializedNameProvider

@JsonClass(generateAdapter = false)
enum class NDAvailableDevice(val raw: String) : SerializedNameProvider {
  CUBE("Cube"),
  ATTO("Atto"),
  SMART_METER("Smart Meter"),
  TAIPOWER_METER("TaipowerMeter"),
  ECHONET_LITE("ECHONET Lite"),
  MOTION_PIXI("Motion Pixi"),
  THERMO_PIXI("Thermo Pixi"),
  BEEP("Beep"),
  CAM("Cam"),
  Modbus("Modbus"),
  GENERAL_BLE("General BLE"),
  ;

  override val serializedName: String get() = raw

  companion object {
    fun fromRawOrNull(raw: String): NDAvailableDevice? {
      return values().firstOrNull({ it.raw == raw })
    }

    /**
     * Unlike fromRawOrNull, an unknown string throws NoSuchElementException.
     */
    fun fromRaw(raw: String): NDAvailableDevice {
      return values().first({ it.raw == raw })
    }
  }

  /**
   * Only ECHONET_LITE, Modbus and GENERAL_BLE return false.
   */
  fun allowOfflineSetup(): Boolean {
    return when (this) {
      ECHONET_LITE, Modbus, GENERAL_BLE -> false
      else -> true
    }
  }
}
