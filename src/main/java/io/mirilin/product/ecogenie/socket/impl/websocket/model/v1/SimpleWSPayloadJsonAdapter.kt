/*
 * Converts SimpleWSPayload to and from a JSON object with the keys type, status, app_id,
 * session_id and message. fromJson reads members in any order into locals; a later duplicate key
 * overwrites an earlier one. It then builds the object directly when both defaulted fields
 * appeared, or otherwise through the reflective defaults constructor driven by a bit mask. toJson
 * writes all five keys in a fixed order, using adapters taken from Moshi once at construction.
 */
package io.mirilin.product.ecogenie.socket.impl.websocket.model.v1

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import io.mirilin.product.ecogenie.socket.impl.websocket.enums.GatewayApp
import io.mirilin.product.ecogenie.socket.impl.websocket.enums.NDWebSocketProtocol
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Writes Kotlin values of SimpleWSPayload to JSON streams, and reads JSON streams to Kotlin
 * values. 
 */
class SimpleWSPayloadJsonAdapter(moshi: Moshi) : JsonAdapter<SimpleWSPayload>() {
  /**
   * selectName returns the index in this list, so the when branches 0 to 4 and the mask bits
   * depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "status", "app_id",
      "session_id", "message")

  private val nDWebSocketProtocolAdapter:
      JsonAdapter<NDWebSocketProtocol> =
      moshi.adapter(NDWebSocketProtocol::class.java, emptySet(), "type")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "status")

  private val gatewayAppAdapter: JsonAdapter<GatewayApp> =
      moshi.adapter(GatewayApp::class.java, emptySet(), "appId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "sessionId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "message")

  /**
   * Cached on first use; volatile for visibility across threads, and a race between threads only
   * repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<SimpleWSPayload>? = null

  override fun fromJson(reader: JsonReader) : SimpleWSPayload {
    var type: NDWebSocketProtocol? = null
    var status: Int? = null
    var appId: GatewayApp? = null
    var sessionId: String? = null
    var message: String? = null
    // A set bit means the parameter takes its default: bit 0x2 is status and bit 0x10 is message,
    // and reading either key clears its bit.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          // A JSON null for type, app_id or session_id fails at once with unexpectedNull, which
          // names both the property and the JSON key.
          type = this.nDWebSocketProtocolAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
              "type", reader)
        }
        1 -> {
          status = this.nullableIntAdapter.fromJson(reader)
          // $mask is inverted
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          appId = this.gatewayAppAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appId", "app_id",
              reader)
        }
        3 -> {
          sessionId = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sessionId",
              "session_id", reader)
        }
        4 -> {
          message = this.nullableStringAdapter.fromJson(reader)
          // $mask is inverted
          mask0 = mask0 and 0x10.inv()
        }
        else -> {
          // selectName does not consume an unknown name, so both the name and its value must be
          // skipped to keep the reader aligned.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffed is -1 with 0x2 and 0x10 cleared, so both status and message keys were present.
    if (mask0 == 0xffffffed.toInt()) {
      // All parameters with default values are present, invoke the constructor directly.
      return SimpleWSPayload(
        type = type ?: throw Util.missingProperty("type", "type", reader),
        appId = appId ?: throw Util.missingProperty("appId", "app_id", reader),
        sessionId = sessionId ?: throw Util.missingProperty("sessionId", "session_id", reader),
        status = status,
        message = message
      )
    }

    // For example, JSON without status or message leaves mask0 at -1, and the synthetic
    // constructor gives both fields their null defaults.
    val localConstructorRef = this.constructorRef
    @Suppress("UNCHECKED_CAST")
    val constructorRef = if (localConstructorRef == null) {
      @Suppress("PARAMETER_TYPE_MISMATCH")
      SimpleWSPayload::class.java.getDeclaredConstructor(NDWebSocketProtocol::class.java,
          Int::class.javaObjectType, GatewayApp::class.java, String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    } else {
      localConstructorRef
    }

		val instance = constructorRef.newInstance(
			type?: throw Util.missingProperty("type", "type", reader),
			status,
			appId?: throw Util.missingProperty("appId", "app_id", reader),
			sessionId?: throw Util.missingProperty("sessionId", "session_id", reader),
			message,
			mask0,
			null
     )
    return instance
  }

  /**
   * A null status or message is passed to the nullable adapters; whether its key then appears
   * depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, simpleWSPayload: SimpleWSPayload?) {
    if (simpleWSPayload == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    this.nDWebSocketProtocolAdapter.toJson(writer, simpleWSPayload.type)
    writer.name("status")
    this.nullableIntAdapter.toJson(writer, simpleWSPayload.status)
    writer.name("app_id")
    this.gatewayAppAdapter.toJson(writer, simpleWSPayload.appId)
    writer.name("session_id")
    this.stringAdapter.toJson(writer, simpleWSPayload.sessionId)
    writer.name("message")
    this.nullableStringAdapter.toJson(writer, simpleWSPayload.message)
    writer.endObject()
  }

	override fun toString(): String {
		return "GeneratedJsonAdapter(SimpleWSPayload)"
	}
}
