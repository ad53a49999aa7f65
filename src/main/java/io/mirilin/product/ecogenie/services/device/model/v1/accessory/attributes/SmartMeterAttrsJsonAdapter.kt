/*
 * Reads and writes SmartMeterAttrs as a JSON object with the keys skin, errorCode and brouteId.
 * fromJson records in a bit mask which keys it saw. When all three keys appear, it calls the plain
 * constructor. Otherwise it calls the Kotlin defaults constructor by reflection and passes the
 * mask, so each absent property takes its declared default. toJson always writes all three keys.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER
import com.squareup.moshi.internal.Util.unexpectedNull

class SmartMeterAttrsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SmartMeterAttrs>() {
  private val options: JsonReader.Options = JsonReader.Options.of("skin",
      "errorCode",
      "brouteId")

  private val skinAdapter: JsonAdapter<SmartMeterAttrs.Skin> = moshi.adapter(SmartMeterAttrs.Skin::class.java,
      emptySet(), "skin")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "errorCode")

  /**
   * Cache for the defaults constructor. Volatile makes a lookup done on one thread visible to the
   * others, and a race between threads only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<SmartMeterAttrs>? = null

  override fun fromJson(reader: JsonReader): SmartMeterAttrs {
    reader.beginObject()
    // Each bit stays set while the matching property is absent from the JSON.
    var mask = -1
    var skin: SmartMeterAttrs.Skin? = null
    var errorCode: String? = null
    var brouteId: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for skin throws here instead of falling back to the SQUARED default.
          skin = skinAdapter.fromJson(reader) ?: throw unexpectedNull("skin", "skin", reader)
          mask = mask and 1.inv()
        }
        1 -> {
          errorCode = nullableStringAdapter.fromJson(reader)
          mask = mask and 2.inv()
        }
        2 -> {
          brouteId = nullableStringAdapter.fromJson(reader)
          mask = mask and 4.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -1 with bits 0, 1 and 2 cleared is -8, so this holds only when all three keys were read.
    if (mask == -8) {
      // skin is non-null here because bit 0 is cleared only after a non-null skin has been read.
      return SmartMeterAttrs(skin = skin as SmartMeterAttrs.Skin, errorCode =
          errorCode, brouteId = brouteId)
    }
    // Some properties are missing, so the defaults constructor fills them in.
    val localConstructor: Constructor<SmartMeterAttrs> = this.constructorRef
        ?: SmartMeterAttrs::class.java.getDeclaredConstructor(SmartMeterAttrs.Skin::class.java,
            String::class.java, String::class.java, Int::class.javaPrimitiveType,
            DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Each set bit tells the constructor to use that argument's default. For example, JSON with
    // only errorCode and brouteId leaves the mask at -1 & ~2 & ~4 = -7, with bit 0 still set, so
    // skin becomes SQUARED.
    return localConstructor.newInstance(skin, errorCode, brouteId, mask, null)
  }

  override fun toJson(writer: JsonWriter, value: SmartMeterAttrs?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("skin")
    skinAdapter.toJson(writer, value.skin)
    writer.name("errorCode")
    nullableStringAdapter.toJson(writer, value.errorCode)
    writer.name("brouteId")
    nullableStringAdapter.toJson(writer, value.brouteId)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(SmartMeterAttrs)"
}
