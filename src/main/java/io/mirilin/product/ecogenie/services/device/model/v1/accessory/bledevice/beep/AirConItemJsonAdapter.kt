/*
 * Serialises AirConItem to and from JSON with the keys id, name, capability and description, using
 * one shared String adapter for both required text fields. fromJson records in a bitmask which of
 * the two optional fields were read. It then calls the plain constructor when both appeared, and
 * otherwise uses a cached defaults-aware constructor found by reflection. A required field fails
 * with unexpectedNull on a JSON null and with missingProperty when it is absent.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.bledevice.beep

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class AirConItemJsonAdapter(moshi: Moshi) : JsonAdapter<AirConItem>() {

  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "capability",
      "description")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableCapabilityAdapter: JsonAdapter<Capability?> =
      moshi.adapter(Capability::class.java, emptySet(), "capability")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "description")

  @Volatile
  private var constructorRef: Constructor<AirConItem>? = null

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("AirConItem").append(')') }

  override fun fromJson(reader: JsonReader): AirConItem = reader.run {
    var localId: kotlin.String? = null
    var localName: kotlin.String? = null
    var localCapability: Capability? = null
    var localDescription: kotlin.String? = null
    // Bits 2 and 3 match the positions of capability and description among the constructor
    // parameters. A bit still set at the end tells the defaults-aware constructor to use that
    // parameter's default.
    var mask0 = -1
    beginObject()
    while (hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            localId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
        }
        1 -> {
            localName = stringAdapter.fromJson(reader) ?: throw unexpectedNull("name", "name",
                reader)
        }
        2 -> {
            localCapability = nullableCapabilityAdapter.fromJson(reader)
            // The bit is cleared even when the JSON value is null, so an explicit null is passed
            // as it is instead of the default.
            mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
            localDescription = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
            // Unknown name, skip it.
            skipName()
            skipValue()
        }
      }
    }
    endObject()
    // When both optional keys are present, -1 and 0xfffffffb and 0xfffffff7 gives 0xfffffff3. When
    // only capability is present the mask is 0xfffffffb, so the reflective path below supplies the
    // default for description.
    if (mask0 == 0xfffffff3.toInt()) {
      return@run AirConItem(
          id = localId ?: throw missingProperty("id", "id", reader),
          name = localName ?: throw missingProperty("name", "name", reader),
          capability = localCapability,
          description = localDescription
      )
    }
    // The constructor is looked up once and stored in the volatile field; two threads racing here
    // only repeat the same lookup.
    val localConstructor = this@AirConItemJsonAdapter.constructorRef ?:
        AirConItem::class.java.getDeclaredConstructor(kotlin.String::class.java,
        kotlin.String::class.java, Capability::class.java, kotlin.String::class.java,
        kotlin.Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this@AirConItemJsonAdapter.constructorRef =
        it }
    return@run localConstructor.newInstance(
        localId ?: throw missingProperty("id", "id", reader),
        localName ?: throw missingProperty("name", "name", reader),
        localCapability,
        localDescription,
        mask0,
        null
    )
  }

  /**
   * All four keys are written in declaration order, and the optional ones go through the nullable
   * adapters.
   */
  override fun toJson(writer: JsonWriter, item: AirConItem?) {
    requireNotNull(item) { "value_ was null! Wrap in .nullSafe() to write nullable values." }
    writer.run {
      beginObject()
      name("id")
      stringAdapter.toJson(this, item.id)
      name("name")
      stringAdapter.toJson(this, item.name)
      name("capability")
      nullableCapabilityAdapter.toJson(this, item.capability)
      name("description")
      nullableStringAdapter.toJson(this, item.description)
      endObject()
    }
  }
}
