/*
 * Converts StatusPayload objects to and from JSON objects with the keys type, app_id, session_id
 * and data, handing each value to an adapter fetched from Moshi at construction. fromJson reads
 * keys in any order and records in a bit mask which of type, app_id and data appeared. It then
 * calls either the ordinary constructor or a cached reflective defaults constructor. toJson writes
 * all four keys in a fixed order.
 */
package io.mirilin.product.ecogenie.socket.impl.websocket.model.v1

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import io.mirilin.product.ecogenie.socket.impl.websocket.enums.GatewayApp
import io.mirilin.product.ecogenie.socket.impl.websocket.enums.NDWebSocketProtocol
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Types.newParameterizedType
import com.squareup.moshi.Types.subtypeOf
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class StatusPayloadJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<StatusPayload>() {
    /**
     * The key order fixes the indices that selectName returns and the mask bits below: 0 type, 1
     * app_id, 2 session_id, 3 data.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "app_id", "session_id", "data")

    private val nDWebSocketProtocolAdapter: JsonAdapter<NDWebSocketProtocol> =
        moshi.adapter(NDWebSocketProtocol::class.java, emptySet(), "type")

    private val gatewayAppAdapter: JsonAdapter<GatewayApp> =
        moshi.adapter(GatewayApp::class.java, emptySet(), "appId")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "sessionId")

    /**
     * WSDeviceData is requested with a wildcard type argument, so data is decoded without fixing
     * its Extra subtype.
     */
    private val nullableWSDeviceDataOfNullableAnyAdapter: JsonAdapter<WSDeviceData<*>?> =
        moshi.adapter(
            newParameterizedType(
                WSDeviceData::class.java,
                subtypeOf(
                    Any::class.java,
                ),
            ),
            emptySet(),
            "data",
        )

    @Volatile
    private var constructorRef: Constructor<StatusPayload>? = null

    override fun fromJson(reader: JsonReader): StatusPayload {
        reader.beginObject()
        var type: NDWebSocketProtocol? = null
        var appId: GatewayApp? = null
        var sessionId: String? = null
        var data: WSDeviceData<*>? = null
        // All bits start set; reading type, app_id or data clears bit 0, 1 or 3. session_id gets
        // no bit because both construction paths require it.
        var mask0 = -1
        while (reader.hasNext()) {
            // A key not in options gives -1 and is skipped together with its whole value; a
            // repeated key is read again and its last value wins.
            when (reader.selectName(options)) {
                0 -> {
                    type =
                        nDWebSocketProtocolAdapter.fromJson(reader) ?: throw unexpectedNull(
                            "type",
                            "type",
                            reader,
                        )
                    mask0 = mask0 and (1 shl 0).inv()
                }

                1 -> {
                    appId =
                        gatewayAppAdapter.fromJson(reader) ?: throw unexpectedNull(
                            "appId",
                            "app_id",
                            reader,
                        )
                    mask0 = mask0 and (1 shl 1).inv()
                }

                2 -> {
                    sessionId =
                        stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                            "sessionId",
                            "session_id",
                            reader,
                        )
                }

                3 -> {
                    // A JSON null here is accepted and still counts as present, so it clears bit
                    // 3.
                    data = nullableWSDeviceDataOfNullableAnyAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A set bit marks a property missing from the JSON; those go through the defaults constructor.
        if (mask0 == ((1 shl 0) or (1 shl 1) or (1 shl 3)).inv()) {
            @Suppress("UNCHECKED_CAST")
            return StatusPayload(
                type = type as NDWebSocketProtocol,
                appId = appId as GatewayApp,
                sessionId = sessionId ?: throw missingProperty("sessionId", "session_id", reader),
                data = data,
            )
        } else {
            // The signature is the four properties, then an int mask and the Kotlin
            // default-constructor marker.
            val localConstructor: Constructor<StatusPayload> =
                constructorRef
                    ?: StatusPayload::class.java.getDeclaredConstructor(
                        NDWebSocketProtocol::class.java,
                        GatewayApp::class.java,
                        String::class.java,
                        WSDeviceData::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { this.constructorRef = it }

            // Each bit still set in mask0 makes the constructor use that parameter's default; the
            // marker argument is null.
            return localConstructor.newInstance(
                type,
                appId,
                (
                    sessionId
                        ?: throw missingProperty(
                            "sessionId",
                            "session_id",
                            reader,
                        )
                ),
                data,
                mask0,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        payload: StatusPayload?,
    ) {
        if (payload == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("type")
        nDWebSocketProtocolAdapter.toJson(writer, payload.type)

        writer.name("app_id")
        gatewayAppAdapter.toJson(writer, payload.appId)

        writer.name("session_id")
        stringAdapter.toJson(writer, payload.sessionId)

        writer.name("data")
        nullableWSDeviceDataOfNullableAnyAdapter.toJson(writer, payload.data)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(StatusPayload)"
}
