/*
 * Reads and writes GDPScanResponse as a JSON object with session_id, status and message.
 * session_id is required and must not be null. status and message are optional and tracked in a
 * bitmask, so absent ones can fall back to constructor defaults through a reflective constructor
 * cached on first use.
 */
package io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.tasks.gdp

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GDPScanResponseJsonAdapter(moshi: Moshi) : JsonAdapter<GDPScanResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("session_id", "status", "message")

  /**
   * This adapter does not accept null: an explicit JSON null for session_id throws unexpectedNull,
   * while a missing key throws missingProperty after the object is read.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(
      String::class.java, emptySet(), "sessionId")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
      Int::class.javaObjectType, emptySet(), "status")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
      String::class.java, emptySet(), "message")

  @Volatile
  private var constructorRef: Constructor<GDPScanResponse>? = null

  override fun toString(): String = "GeneratedJsonAdapter(${"GDPScanResponse"})"

  override fun fromJson(reader: JsonReader): GDPScanResponse {
    var sessionId: String? = null
    var status: Int? = null
    var message: String? = null
    // Bit 1 stands for status and bit 2 for message; each bit is cleared when its key is read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          sessionId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sessionId",
              "session_id", reader)
        }
        1 -> {
          status = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          message = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With both keys present, -1 and 0xfffffffd and 0xfffffffb gives 0xfffffff9, so the plain
    // constructor runs. With only status, mask0 is 0xfffffffd, bit 2 stays set and message takes
    // its default.
    if (mask0 == 0xfffffff9.toInt()) {
      return GDPScanResponse(
          sessionId = sessionId ?: throw Util.missingProperty("sessionId", "session_id", reader),
          status = status,
          message = message
      )
    }

    val localConstructor: Constructor<GDPScanResponse> = this.constructorRef ?:
        GDPScanResponse::class.java.getDeclaredConstructor(String::class.java,
        Int::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Arguments follow the constructor order, then the mask and a null marker. The defaults here
    // are null, so a skipped key gives the same null on either path.
    return localConstructor.newInstance(
        sessionId ?: throw Util.missingProperty("sessionId", "session_id", reader),
        status,
        message,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: GDPScanResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("session_id")
    stringAdapter.toJson(writer, value.sessionId)
    writer.name("status")
    nullableIntAdapter.toJson(writer, value.status)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value.message)
    writer.endObject()
  }
}
