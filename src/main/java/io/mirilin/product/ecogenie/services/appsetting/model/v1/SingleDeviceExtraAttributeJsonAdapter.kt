/*
 * Converts SingleDeviceExtraAttribute to and from a JSON object with keys deviceUuid and
 * attributes, ignoring any other key on read. deviceUuid is required and must be non-null.
 * attributes tracks its presence in a mask bit, so an absent key can take the class default of
 * null through the default-filling constructor.
 */
package io.mirilin.product.ecogenie.services.appsetting.model.v1

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SingleDeviceExtraAttributeJsonAdapter(moshi: Moshi) :
    JsonAdapter<SingleDeviceExtraAttribute>() {
  /**
   * Index 0 is deviceUuid and 1 is attributes; any other key yields -1 and is skipped.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("deviceUuid", "attributes")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "deviceUuid")

  private val nullableListOfExtraAttributeAdapter: JsonAdapter<List<ExtraAttribute>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ExtraAttribute::class.java), emptySet(),
      "attributes")

  @Volatile
  private var constructorRef: Constructor<SingleDeviceExtraAttribute>? = null

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("SingleDeviceExtraAttribute").append(')') }

  override fun fromJson(reader: JsonReader): SingleDeviceExtraAttribute = reader.run {
    var deviceUuidValue: String? = null
    var attributesValue: List<ExtraAttribute>? = null
    // Only bit 1, for attributes, is ever cleared; deviceUuid has no default, so its presence is
    // checked through null instead.
    var mask0 = -1
    beginObject()
    while (hasNext()) {
      when (selectName(options)) {
        0 -> {
          deviceUuidValue = stringAdapter.fromJson(this)
          // An explicit JSON null for deviceUuid fails here, while an absent key fails after the
          // loop with missingProperty.
          if (deviceUuidValue == null) {
            throw Util.unexpectedNull("deviceUuid", "deviceUuid", this)
          }
        }

        1 -> {
          attributesValue = nullableListOfExtraAttributeAdapter.fromJson(this)
          mask0 = mask0 and (0xfffffffd).toInt()
        }
        -1 -> {
          skipName()
          skipValue()
        }
      }
    }
    endObject()
    // With both keys present, -1 and 0xfffffffd gives 0xfffffffd, so the constructor is called
    // directly. {"deviceUuid":"a"} keeps -1 and goes the reflective way, where the set bit 1 gives
    // attributes its default.
    if (mask0 == 0xfffffffd.toInt()) {
      SingleDeviceExtraAttribute(
        deviceUuidValue ?: throw Util.missingProperty("deviceUuid", "deviceUuid", this),
        attributesValue
      )
    } else {

      val localConstructor = this@SingleDeviceExtraAttributeJsonAdapter.constructorRef
          ?: SingleDeviceExtraAttribute::class.java.getDeclaredConstructor(
              String::class.java,
          List::class.java,
          Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this@SingleDeviceExtraAttributeJsonAdapter.constructorRef = it }

      localConstructor.newInstance(
        deviceUuidValue ?: throw Util.missingProperty("deviceUuid", "deviceUuid", this),
        attributesValue,
        mask0,
        null)

    }
  }

  /**
   * Always writes both keys in order, handing a null attributes list to the list adapter.
   */
  override fun toJson(writer: JsonWriter, attribute: SingleDeviceExtraAttribute?) {
    if (attribute == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.run {
      beginObject()
      writer.name("deviceUuid")
      stringAdapter.toJson(this, attribute.deviceUuid)
      writer.name("attributes")
      nullableListOfExtraAttributeAdapter.toJson(this, attribute.attributes)
      endObject()
    }
  }
}
