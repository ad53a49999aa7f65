/*
 * A data class with required id and name, plus optional capability and description that both
 * default to null.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.bledevice.beep

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AirConItem(
  val id: String,
  val name: String,
  val capability: Capability? = null,
  val description: String? = null,
)
