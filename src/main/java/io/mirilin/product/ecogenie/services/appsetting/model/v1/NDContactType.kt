/*
 * Contact kinds email and url, serialized by their raw lowercase strings and looked up from them
 * by exact match.
 */
package io.mirilin.product.ecogenie.services.appsetting.model.v1

import com.squareup.moshi.JsonClass
import serialization.SerializedNameProvider

@JsonClass(generateAdapter = false)
enum class NDContactType(val raw: String) : SerializedNameProvider {
  EMAIL("email"),
  URL("url"),
  ;

  override val serializedName: String get() = raw

  companion object {
    fun fromRawOrNull(raw: String): NDContactType? {
      return values().firstOrNull({ it.raw == raw })
    }

    /**
     * Throws NoSuchElementException for any string that fromRawOrNull would map to null.
     */
    fun fromRaw(raw: String): NDContactType {
      return values().first({ it.raw == raw })
    }
  }
}
