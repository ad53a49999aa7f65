/*
 * Converts WSPayload<T> to and from JSON objects with the keys type, status, app_id, session_id,
 * message and data, handing each value to a Moshi adapter; the adapter for data is built from the
 * one type argument in types. fromJson reads keys in any order, rejects a null or missing type,
 * app_id or session_id, and records in a bit mask which of the defaulted fields status, message
 * and data appeared. It then calls the ordinary constructor when all three appeared, and otherwise
 * a cached reflective defaults constructor.
 */
package io.mirilin.product.ecogenie.socket.impl.websocket.model.v1

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import io.mirilin.product.ecogenie.socket.impl.websocket.enums.GatewayApp
import io.mirilin.product.ecogenie.socket.impl.websocket.enums.NDWebSocketProtocol
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor
import java.lang.reflect.Type

class WSPayloadJsonAdapter<T>(
    moshi: Moshi,
    types: Array<Type>,
) : JsonAdapter<WSPayload<T>>() {
    /**
     * This block is declared before the adapters, so a wrong type count fails here with
     * IllegalArgumentException before types[0] is read.
     */
    init {
        require(types.size == 1) {
            buildString {
                append("TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ")
                append(types.size)
            }
        }
    }

    /**
     * Indices 0 to 5 follow this order and match the mask bits used for status (1), message (4)
     * and data (5).
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("type", "status", "app_id", "session_id", "message", "data")

    private val nDWebSocketProtocolAdapter: JsonAdapter<NDWebSocketProtocol> =
        moshi.adapter(NDWebSocketProtocol::class.java, emptySet(), "type")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "status")

    private val gatewayAppAdapter: JsonAdapter<GatewayApp> =
        moshi.adapter(GatewayApp::class.java, emptySet(), "appId")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "sessionId")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "message")

    private val nullableTNullableAnyAdapter: JsonAdapter<T?> =
        moshi.adapter(types[0], emptySet(), "data")

    @Volatile
    private var constructorRef: Constructor<WSPayload<T>>? = null

    override fun fromJson(reader: JsonReader): WSPayload<T> {
        reader.beginObject()
        var type: NDWebSocketProtocol? = null
        var status: Int? = null
        var appId: GatewayApp? = null
        var sessionId: String? = null
        var message: String? = null
        var data: T? = null
        // Only bits 1, 4 and 5 are ever cleared, when status, message or data is read, even if the
        // value is JSON null; the required fields have no bit.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null type throws unexpectedNull at once; a missing type is caught
                    // after the loop by missingProperty.
                    type =
                        nDWebSocketProtocolAdapter.fromJson(reader) ?: throw unexpectedNull(
                            "type",
                            "type",
                            reader,
                        )
                }

                1 -> {
                    status = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }

                2 -> {
                    appId =
                        gatewayAppAdapter.fromJson(reader) ?: throw unexpectedNull(
                            "appId",
                            "app_id",
                            reader,
                        )
                }

                3 -> {
                    sessionId =
                        stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                            "sessionId",
                            "session_id",
                            reader,
                        )
                }

                4 -> {
                    message = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 4).inv()
                }

                5 -> {
                    data = nullableTNullableAnyAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 5).inv()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A set bit marks an optional property missing from the JSON; those go through the defaults constructor.
        if (mask0 == ((1 shl 1) or (1 shl 4) or (1 shl 5)).inv()) {
            // data as T is unchecked because T is erased. The required checks run in argument
            // order, so JSON lacking both type and app_id reports type.
            @Suppress("UNCHECKED_CAST")
            return WSPayload(
                type = type ?: throw missingProperty("type", "type", reader),
                status = status,
                appId = appId ?: throw missingProperty("appId", "app_id", reader),
                sessionId = sessionId ?: throw missingProperty("sessionId", "session_id", reader),
                message = message,
                data = data as T,
            )
        } else {
            // T erases to Object, so the data parameter is looked up as Any::class.java; the
            // signature ends with the int mask and the Kotlin default-constructor marker.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<WSPayload<T>> =
                constructorRef
                    ?: (
                        WSPayload::class.java.getDeclaredConstructor(
                            NDWebSocketProtocol::class.java,
                            Int::class.javaObjectType,
                            GatewayApp::class.java,
                            String::class.java,
                            String::class.java,
                            Any::class.java,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER,
                        ) as Constructor<WSPayload<T>>
                    ).also { constructorRef = it }

            // A bit still set for status, message or data makes the constructor use that
            // parameter's default, which WSPayload declares as null; the marker argument is null.
            return localConstructor.newInstance(
                type ?: throw missingProperty("type", "type", reader),
                status,
                appId ?: throw missingProperty("appId", "app_id", reader),
                sessionId ?: throw missingProperty("sessionId", "session_id", reader),
                message,
                data,
                mask0,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        payload: WSPayload<T>?,
    ) {
        if (payload == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // All six keys are written in a fixed order, and absent values are passed to their
        // nullable adapters as null.
        writer.beginObject()
        writer.name("type")
        nDWebSocketProtocolAdapter.toJson(writer, payload.type)

        writer.name("status")
        nullableIntAdapter.toJson(writer, payload.status)

        writer.name("app_id")
        gatewayAppAdapter.toJson(writer, payload.appId)

        writer.name("session_id")
        stringAdapter.toJson(writer, payload.sessionId)

        writer.name("message")
        nullableStringAdapter.toJson(writer, payload.message)

        writer.name("data")
        nullableTNullableAnyAdapter.toJson(writer, payload.data)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(WSPayload)"
}
