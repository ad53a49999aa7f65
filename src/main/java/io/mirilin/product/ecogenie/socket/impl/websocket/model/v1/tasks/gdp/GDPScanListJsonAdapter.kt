/*
 * Reads and writes GDPScanList as a JSON object that holds only session_id and data; the other
 * payload fields come from the class. fromJson records in a bitmask whether data appeared. It then
 * either calls the constructor directly or uses a cached reflective constructor that lets Kotlin
 * apply the default.
 */
package io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.tasks.gdp

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GDPScanListJsonAdapter(moshi: Moshi) : JsonAdapter<GDPScanList>() {
  private val options: JsonReader.Options = JsonReader.Options.of("session_id", "data")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(
      String::class.java, emptySet(), "sessionId")

  /**
   * Requested as GDPScanResult<? extends Object> to match the wildcard in the field's type.
   * Choosing a concrete result type is left to that adapter.
   */
  private val nullableGDPScanResultOfNullableAnyAdapter:
      JsonAdapter<GDPScanResult<*>?> =
      moshi.adapter(Types.newParameterizedType(GDPScanResult::class.java,
      Types.subtypeOf(Any::class.java)), emptySet(), "data")

  /**
   * Filled on the first reflective build. It is volatile so other threads see the stored
   * constructor, and a racing duplicate lookup only repeats work.
   */
  @Volatile
  private var constructorRef: Constructor<GDPScanList>? = null

  override fun toString(): String = "GeneratedJsonAdapter(${"GDPScanList"})"

  override fun fromJson(reader: JsonReader): GDPScanList {
    var sessionId: String? = null
    var data: GDPScanResult<*>? = null
    // All bits start set; clearing bit 1 marks that data was present in the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          sessionId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sessionId",
              "session_id", reader)
        }
        1 -> {
          data = nullableGDPScanResultOfNullableAnyAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // True only if data was read: for example, -1 and 0xfffffffd leaves 0xfffffffd. If data was
    // absent, bit 1 stays set and the reflective constructor uses data's null default.
    if (mask0 == 0xfffffffd.toInt()) {
      return GDPScanList(
          sessionId = sessionId ?: throw Util.missingProperty("sessionId", "session_id", reader),
          data = data
      )
    }

    val localConstructor: Constructor<GDPScanList> = this.constructorRef ?:
        GDPScanList::class.java.getDeclaredConstructor(String::class.java,
        GDPScanResult::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
    .also { this.constructorRef = it }
    return localConstructor.newInstance(
        sessionId ?: throw Util.missingProperty("sessionId", "session_id", reader),
        data,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: GDPScanList?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("session_id")
    stringAdapter.toJson(writer, value.sessionId)
    writer.name("data")
    nullableGDPScanResultOfNullableAnyAdapter.toJson(writer, value.data)
    writer.endObject()
  }
}
