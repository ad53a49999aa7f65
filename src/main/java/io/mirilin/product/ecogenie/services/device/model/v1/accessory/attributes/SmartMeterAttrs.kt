/*
 * Smart-meter attributes: a mutable display skin, SQUARED by default, plus an optional error code
 * and broute ID. Each Skin serializes as its numeric code written as text.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes

import com.squareup.moshi.JsonClass
import serialization.SerializedNameProvider

@JsonClass(generateAdapter = true)
open class SmartMeterAttrs(
  skin: Skin = Skin.SQUARED,
  val errorCode: String? = null,
  val brouteId: String? = null
) : DeviceAttrs {

  var skin = skin

  @JsonClass(generateAdapter = false)
  enum class Skin(val value: Int) : SerializedNameProvider {
    ROUNDED(1), SQUARED(2);

    override val serializedName: String
      get() = value.toString()

    companion object {

      // Throws NoSuchElementException for any code other than 1 or 2.
      fun fromRaw(skin: Int) = values().first {
        it.value == skin
      }
    }
  }

}
