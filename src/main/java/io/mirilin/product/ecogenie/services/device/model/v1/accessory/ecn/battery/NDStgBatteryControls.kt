/*
 * Groups the storage battery's working-operation statuses. Each is tied to a numeric status string
 * that also serves as its serialized name through SerializedNameProvider.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.battery

import com.squareup.moshi.JsonClass
import serialization.SerializedNameProvider

class NDStgBatteryControls {

  @JsonClass(generateAdapter = false)
  enum class WorkingOperationStatus(val status: String) : SerializedNameProvider {
    OTHER("64"),
    RAPID_CHARGING("65"),
    CHARGING("66"),
    DISCHARGING("67"),
    STANDBY("68"),
    TEST("69"),
    AUTO("70"),
    RESTART("72"),
    CAPACITY_RECALCULATION_PROCESSING("73");

    override val serializedName: String
      get() = status

    companion object {
      /**
       * Searches every entry in turn. An unknown string such as "71" throws NoSuchElementException
       * instead of returning null.
       */
      fun fromStatus(status: String) = values().first { it.status == status }
    }
  }
}
