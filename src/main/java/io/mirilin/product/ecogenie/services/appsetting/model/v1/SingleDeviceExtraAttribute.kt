/*
 * Extra attributes for one device UUID, with an optional attribute list.
 */
package io.mirilin.product.ecogenie.services.appsetting.model.v1

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SingleDeviceExtraAttribute(
    val deviceUuid: String,
    val attributes: List<ExtraAttribute>? = null,
) {
  companion object {
    /**
     * A null device, a null list or an unmatched key yields a new ExtraAttribute(key,
     * defaultValue), so the result is never null.
     */
    fun getAttribute(
        device: SingleDeviceExtraAttribute?,
        key: String,
        defaultValue: String,
    ): ExtraAttribute {
      return (device?.attributes?.firstOrNull({ it.attribute == key })
          ?: ExtraAttribute(key, defaultValue))
    }
  }
}
