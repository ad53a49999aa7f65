/*
 * Converts GatewaysDDUPayload to and from a JSON object with the keys generated_time and extra,
 * using Moshi adapters for Long and NDGateways. fromJson records in mask0 which of the two keys
 * were read, so that absent ones fall back to the payload's constructor defaults. toJson always
 * writes both keys in that order.
 */
package io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.ddu

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import io.mirilin.product.ecogenie.services.device.model.v1.gateway.NDGateways
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonWriter

class GatewaysDDUPayloadJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GatewaysDDUPayload>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "generated_time",
            "extra",
        )

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, emptySet(), "generatedTime")

    private val nDGatewaysAdapter: JsonAdapter<NDGateways> =
        moshi.adapter(NDGateways::class.java, emptySet(), "extra")

    /**
     * Cached on the first fallback so the reflective lookup of the synthetic constructor is not
     * repeated for later payloads.
     */
    @Volatile
    private var constructorRef: Constructor<GatewaysDDUPayload>? = null

    override fun toString(): String = "GeneratedJsonAdapter(GatewaysDDUPayload)"

    override fun fromJson(reader: JsonReader): GatewaysDDUPayload {
        var generatedTime = 0L
        var extra: NDGateways? = null
        // One bit per defaultable parameter: bit 0 for generatedTime, bit 1 for extra. A bit stays
        // set while its key is unread.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    generatedTime =
                        longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "generatedTime",
                            "generated_time",
                            reader,
                        )

                    mask0 = mask0 and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    extra =
                        nDGatewaysAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("extra", "extra", reader)

                    mask0 = mask0 and 0xFFFFFFFD.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both bits cleared gives 0xFFFFFFFC, so every value came from JSON and the plain
        // constructor is enough. The cast cannot fail here because bit 1 is only cleared after
        // extra was assigned a non-null value.
        if (mask0 == 0xFFFFFFFC.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            return GatewaysDDUPayload(
                generatedTime,
                extra as NDGateways
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor with a mask
            val localConstructor = this.constructorRef ?:
            GatewaysDDUPayload::class.java.getDeclaredConstructor(Long::class.java, NDGateways::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
            // Example: when only extra is present, mask0 is 0xFFFFFFFD, so the defaults
            // constructor ignores the passed 0L and uses System.currentTimeMillis(). When neither
            // key is present it also replaces the null extra with NDGateways(emptyList()).
            return localConstructor.newInstance(
                generatedTime,
                extra,
                mask0,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    override fun toJson(writer: JsonWriter, payload: GatewaysDDUPayload?) {
        if (payload == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("generated_time")
        this.longAdapter.toJson(writer, payload.generatedTime)
        writer.name("extra")
        this.nDGatewaysAdapter.toJson(writer, payload.extra)
        writer.endObject()
    }
}
