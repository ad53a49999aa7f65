/*
 * Maps Extra to and from a JSON object with the single key uuid. fromJson scans the whole object,
 * keeps the last uuid it sees and skips any other key. It builds Extra only after endObject.
 * toJson writes the uuid back under the same key.
 */
package io.mirilin.product.ecogenie.socket.impl.websocket.model.v1

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Writes Kotlin values of Extra to JSON streams, and reads JSON streams to Kotlin
 * values. 
 */
class ExtraJsonAdapter(moshi: Moshi) : JsonAdapter<Extra>() {
  private val options: JsonReader.Options = JsonReader.Options.of("uuid")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "uuid")

  override fun fromJson(reader: JsonReader) : Extra {
    reader.beginObject()
    var uuid: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          // An explicit JSON null for uuid fails here with unexpectedNull, which is a separate
          // error from the key being absent.
          uuid = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uuid", "uuid", reader)
        }
        else -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A null uuid at this point means the key never appeared; for example, {"other":1} reaches
    // here and throws missingProperty.
    return Extra(
      uuid = uuid ?: throw Util.missingProperty("uuid", "uuid", reader)
    )
  }

  override fun toJson(writer: JsonWriter, extra: Extra?) {
    if (extra == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("uuid")
    this.stringAdapter.toJson(writer, extra.uuid)
    writer.endObject()
  }

	override fun toString(): String {
		return "GeneratedJsonAdapter(Extra)"
	}
}
