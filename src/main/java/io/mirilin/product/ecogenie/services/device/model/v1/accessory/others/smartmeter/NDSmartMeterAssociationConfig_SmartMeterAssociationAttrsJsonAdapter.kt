/*
 * Converts SmartMeterAssociationAttrs to and from JSON with the keys skin, brouteId and
 * broutePassword. Reading accepts them in any order, and every key that appears must be non-null.
 * After the closing brace, it uses the plain constructor when skin was present. When skin was
 * absent, it uses the cached reflective defaults constructor, so skin falls back to SQUARED.
 * Writing emits all three keys in a fixed order.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.others.smartmeter

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.SmartMeterAttrs.Skin
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.others.smartmeter.NDSmartMeterAssociationConfig.SmartMeterAssociationAttrs
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class NDSmartMeterAssociationConfig_SmartMeterAssociationAttrsJsonAdapter(moshi: Moshi) :
  JsonAdapter<SmartMeterAssociationAttrs>() {
  private val options: JsonReader.Options =
      JsonReader.Options.of("skin", "brouteId", "broutePassword")


  private val skinAdapter: JsonAdapter<Skin> = moshi.adapter<Skin>(Skin::class.java, emptySet(), "skin")


  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "brouteId")


  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "broutePassword")

  /**
   * Holds the reflective defaults constructor after its first lookup, so later reads that omit
   * skin skip the getDeclaredConstructor call.
   */
  @Volatile
  private var constructorRef: Constructor<SmartMeterAssociationAttrs>? = null

  override fun fromJson(reader: JsonReader): SmartMeterAssociationAttrs {
    var skin: Skin? = null
    var brouteId: String? = null
    var broutePassword: String? = null
    // Bit 0 is cleared once "skin" has been read
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          skin = skinAdapter.fromJson(reader) ?: throw Util.unexpectedNull("skin", "skin",
              reader)
          // Bit 0 stands for skin, the only parameter here with a default. The other two keys need
          // no tracking, because their absence throws below.
          mask0 = mask0 and 1.inv()
        }
        // An explicit null brouteId throws, as for skin and broutePassword.
        1 -> brouteId = nullableStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("brouteId",
            "brouteId", reader)
        2 -> broutePassword = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("broutePassword",
            "broutePassword", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For {"skin":...,"brouteId":"b","broutePassword":"p"}, mask0 is -2 and this branch runs. skin
    // is non-null here because its read branch throws on null, so the cast holds.
    if (mask0 == -2) {
      return SmartMeterAssociationAttrs(
          skin = skin as Skin,
          brouteId = brouteId ?: throw Util.missingProperty("brouteId", "brouteId", reader),
          broutePassword = broutePassword ?: throw Util.missingProperty("broutePassword",
              "broutePassword", reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<SmartMeterAssociationAttrs> = this.constructorRef
          ?: NDSmartMeterAssociationConfig.SmartMeterAssociationAttrs::class.java.getDeclaredConstructor(
          Skin::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // For {"brouteId":"b","broutePassword":"p"}, mask0 stays -1, so the null skin passed here is
      // replaced by the declared SQUARED default. A missing brouteId or broutePassword still
      // throws while the arguments are evaluated, before any instance exists.
      return localConstructor.newInstance(
          skin,
          brouteId ?: throw Util.missingProperty("brouteId", "brouteId", reader),
          broutePassword ?: throw Util.missingProperty("broutePassword", "broutePassword", reader),
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: SmartMeterAssociationAttrs?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("skin")
    skinAdapter.toJson(writer, value.skin)
    writer.name("brouteId")
    nullableStringAdapter.toJson(writer, value.brouteId)
    writer.name("broutePassword")
    stringAdapter.toJson(writer, value.broutePassword)
    writer.endObject()
  }

  override fun toString(): String = buildString(78) {
      append("GeneratedJsonAdapter(").append("NDSmartMeterAssociationConfig.SmartMeterAssociationAttrs")
  .append(')') }
}
