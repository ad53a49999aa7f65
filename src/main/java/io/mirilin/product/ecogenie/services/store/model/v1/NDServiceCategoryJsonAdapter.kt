/*
 * Reads and writes NDServiceCategory JSON with Moshi. fromJson walks the object, matches keys
 * against a prebuilt options table and hands both lists to one shared List<String> adapter. It
 * builds the object only after both keys were seen. toJson writes service, then functional.
 */
package io.mirilin.product.ecogenie.services.store.model.v1

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class NDServiceCategoryJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NDServiceCategory>() {
  /**
   * The order here fixes what selectName returns: 0 for service, 1 for functional, -1 for any
   * other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("service", "functional")

  /**
   * One adapter serves both fields because they share the List<String> type.
   */
  private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      String::class.java), emptySet(), "service")

  override fun toString(): String = "GeneratedJsonAdapter(NDServiceCategory)"

  override fun fromJson(reader: JsonReader): NDServiceCategory {
    var _reader = reader
    var service: List<String>? = null
    var functional: List<String>? = null
    _reader.beginObject()
    while (_reader.hasNext()) {
      when (_reader.selectName(options)) {
        // A JSON null for either list throws at once instead of being stored.
        0 -> service = listOfStringAdapter.fromJson(_reader) ?: throw Util.unexpectedNull("service",
            "service", _reader)
        1 -> functional = listOfStringAdapter.fromJson(_reader) ?: throw Util.unexpectedNull("functional",
            "functional", _reader)
        -1 -> {
          // Unknown name, skip it.
          _reader.skipName()
          _reader.skipValue()
        }
      }
    }
    _reader.endObject()
    // A key missing from the input throws missingProperty, and a key repeated in the input keeps
    // its last value.
    return NDServiceCategory(
        service = service ?: throw Util.missingProperty("service", "service", _reader),
        functional = functional ?: throw Util.missingProperty("functional", "functional", _reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: NDServiceCategory?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("service")
    listOfStringAdapter.toJson(writer, value_.service)
    writer.name("functional")
    listOfStringAdapter.toJson(writer, value_.functional)
    writer.endObject()
  }
}
