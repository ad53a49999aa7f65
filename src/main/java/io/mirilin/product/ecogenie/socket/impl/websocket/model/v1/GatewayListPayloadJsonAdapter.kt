/*
 * Converts GatewayListPayload to and from JSON using the keys session_id, status, data and
 * message. fromJson collects members into locals and records in a bit mask which defaulted
 * parameters appeared. It then calls either the plain constructor or a cached reflective one that
 * fills in the defaults. toJson writes the same four keys, so the fixed type and app never appear
 * in this JSON.
 */
package io.mirilin.product.ecogenie.socket.impl.websocket.model.v1

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import io.mirilin.product.ecogenie.services.device.model.v1.gateway.NDGateways
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Writes Kotlin values of GatewayListPayload to JSON streams, and reads JSON streams to Kotlin
 * values. 
 */
class GatewayListPayloadJsonAdapter(moshi: Moshi) : JsonAdapter<GatewayListPayload>() {
  /**
   * selectName returns the index in this list, so the when branches 0 to 3 depend on this order.
   * Incoming type or app_id keys are not listed, so they are skipped.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("session_id", "status", "data", "message")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "sessionId")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "status")

  private val nullableWSBaseDataOfNDGatewaysAdapter:
      JsonAdapter<WSBaseData<NDGateways>?> =
      moshi.adapter(Types.newParameterizedType(WSBaseData::class.java, NDGateways::class.java), emptySet(),
      "data")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "message")

  /**
   * Synthetic defaults constructor, looked up on first need and then cached. It is volatile so
   * other threads see the stored reference, and a race between threads only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<GatewayListPayload>? = null

  override fun fromJson(reader: JsonReader) : GatewayListPayload {
    var sessionId: String? = null
    var status: Int? = null
    var data: WSBaseData<NDGateways>? = null
    var message: String? = null
    // A set bit i means constructor parameter i should take its default. The mask starts as all
    // ones; the status and message branches clear bits 0x2 and 0x8.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          sessionId = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sessionId",
              "session_id", reader)
        }
        1 -> {
          status = this.nullableIntAdapter.fromJson(reader)
          // $mask is inverted
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          // A JSON null for data throws here even though the adapter type is nullable, because the
          // constructor needs a non-null value.
          data = this.nullableWSBaseDataOfNDGatewaysAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data",
              "data", reader)
        }
        3 -> {
          message = this.nullableStringAdapter.fromJson(reader)
          // $mask is inverted
          mask0 = mask0 and 0x8.inv()
        }
        else -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff5 is -1 with 0x2 and 0x8 cleared, meaning status and message were both present in
    // the JSON, even if as null.
    if (mask0 == 0xfffffff5.toInt()) {
      // All parameters with default values are present, invoke the constructor directly.
      return GatewayListPayload(
        sessionId = sessionId ?: throw Util.missingProperty("sessionId", "session_id", reader),
        data = data ?: throw Util.missingProperty("data", "data", reader),
        status = status,
        message = message
      )
    }

    // At least one default is needed here. For example, JSON with session_id, data and message but
    // no status leaves mask0 at 0xfffffff7, so bit 0x2 asks for the default of status.
    val localConstructorRef = this.constructorRef
    @Suppress("UNCHECKED_CAST")
    val constructorRef = if (localConstructorRef == null) {
      @Suppress("PARAMETER_TYPE_MISMATCH")
      GatewayListPayload::class.java.getDeclaredConstructor(String::class.java,
          Int::class.javaObjectType,  WSBaseData::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    } else {
      localConstructorRef
    }

		val instance = constructorRef.newInstance(
			sessionId?: throw Util.missingProperty("sessionId", "session_id", reader),
			status,
			data ?: throw Util.missingProperty("data", "data", reader),
			message,
			mask0,
			null
     )
    return instance
  }

  override fun toJson(writer: JsonWriter, gatewayListPayload: GatewayListPayload?) {
    if (gatewayListPayload == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("session_id")
    this.stringAdapter.toJson(writer, gatewayListPayload.sessionId)
    writer.name("status")
    this.nullableIntAdapter.toJson(writer, gatewayListPayload.status)
    writer.name("data")
    this.nullableWSBaseDataOfNDGatewaysAdapter.toJson(writer, gatewayListPayload.data)
    writer.name("message")
    this.nullableStringAdapter.toJson(writer, gatewayListPayload.message)
    writer.endObject()
  }

	override fun toString(): String {
		return "GeneratedJsonAdapter(GatewayListPayload)"
	}
}
