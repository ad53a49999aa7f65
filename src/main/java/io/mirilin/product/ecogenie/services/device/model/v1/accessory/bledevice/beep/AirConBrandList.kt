/*
 * Holds a nullable brands list of AirConItem entries and is marked for Moshi adapter generation.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.bledevice.beep

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class AirConBrandList(
  val brands: List<AirConItem>?
)
