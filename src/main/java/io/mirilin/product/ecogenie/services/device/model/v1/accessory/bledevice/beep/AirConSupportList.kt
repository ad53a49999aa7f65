/*
 * Holds nullable models and remotes lists of AirConItem and is marked for Moshi adapter
 * generation.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.bledevice.beep

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class AirConSupportList(
  val models: List<AirConItem>?,
  val remotes: List<AirConItem>?
)
