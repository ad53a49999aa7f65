/*
 * Reads and writes ExtraDataPayload as a JSON object with one key, data, whose value goes through
 * a list adapter for SingleDeviceExtraAttribute. fromJson records in a bit mask whether data
 * appeared. It then builds the payload either by a direct constructor call or through a
 * reflectively found constructor that fills in defaults. toJson writes the same key back.
 */
package io.mirilin.product.ecogenie.services.appsetting.model.v1

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ExtraDataPayloadJsonAdapter(moshi: Moshi) : JsonAdapter<ExtraDataPayload>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val nullableListOfSingleDeviceExtraAttributeAdapter:
      JsonAdapter<List<SingleDeviceExtraAttribute>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      SingleDeviceExtraAttribute::class.java), emptySet(), "data")

  @Volatile
  private var constructorRef: Constructor<ExtraDataPayload>? = null

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("ExtraDataPayload").append(')') }

  override fun fromJson(reader: JsonReader): ExtraDataPayload = reader.run {
    var dataValue: List<SingleDeviceExtraAttribute>? = null
    // All bits set means nothing has been read yet, and clearing bit 0 marks data as present, so
    // {} leaves -1 while {"data": null} gives 0xfffffffe with a null value.
    var mask0 = -1
    beginObject()
    while (hasNext()) {
      when (selectName(options)) {
        0 -> {
          dataValue = nullableListOfSingleDeviceExtraAttributeAdapter.fromJson(this)
          mask0 = mask0 and (0xfffffffe).toInt()
        }
        -1 -> {
          skipName()
          skipValue()
        }
      }
    }
    endObject()
    if (mask0 == 0xfffffffe.toInt()) {

      ExtraDataPayload(
          data = dataValue
      )
    } else {

      // When data is missing, the Kotlin default-argument constructor is used, and mask bit 0,
      // still set, asks it to use data's declared default; the reflective lookup is cached in
      // constructorRef so later reads skip it.
      val localConstructor = this@ExtraDataPayloadJsonAdapter.constructorRef
          ?: ExtraDataPayload::class.java.getDeclaredConstructor(List::class.java, Integer.TYPE,
              Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this@ExtraDataPayloadJsonAdapter.constructorRef = it }

      localConstructor.newInstance(dataValue, mask0, null)

    }
  }

  override fun toJson(writer: JsonWriter, payload: ExtraDataPayload?) {
    if (payload == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.run {
      beginObject()
      writer.name("data")
      nullableListOfSingleDeviceExtraAttributeAdapter.toJson(this, payload.data)
      endObject()
    }
  }
}
