/*
 * Converts EmptyData to and from JSON with no shared state between calls. Reading accepts any JSON
 * object and discards every member it contains. Writing a non-null value emits an empty object.
 */
package io.mirilin.product.ecogenie.socket.impl.websocket.model.v1

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi

/**
 * Writes Kotlin values of EmptyData to JSON streams, and reads JSON streams to Kotlin
 * values. 
 */
class EmptyDataJsonAdapter(moshi: Moshi) : JsonAdapter<EmptyData>() {
  /**
   * No names are registered, so selectName below never matches and every member goes to the else
   * branch, which skips both name and value.
   */
  private val options: JsonReader.Options = JsonReader.Options.of()

  override fun fromJson(reader: JsonReader) : EmptyData {
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        else -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return EmptyData()
  }

  override fun toJson(writer: JsonWriter, emptyData: EmptyData?) {
    if (emptyData == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.endObject()
  }

	override fun toString(): String {
		return "GeneratedJsonAdapter(EmptyData)"
	}
}
