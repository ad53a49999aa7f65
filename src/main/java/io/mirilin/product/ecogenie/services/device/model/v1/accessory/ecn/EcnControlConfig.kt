/*
 * Open config type without properties, read and written as an empty JSON object.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class EcnControlConfig() {
}
