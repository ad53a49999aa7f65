/*
 * Reads and writes GatewayRssiDDUPayload as a JSON object with the keys generated_time and extra,
 * handing each value to an adapter obtained from the Moshi instance. fromJson collects the fields
 * in any order. When generated_time was read it builds the payload through the plain constructor;
 * otherwise it uses a reflectively found constructor that takes a bit mask of parameters left to
 * defaults, cached in constructorRef. toJson always writes both keys in a fixed order.
 */
package io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.ddu

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import io.mirilin.product.ecogenie.services.device.model.v1.gateway.GatewayRssi
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonWriter

class GatewayRssiDDUPayloadJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GatewayRssiDDUPayload>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("generated_time", "extra")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, emptySet(), "generatedTime")

    private val gatewayRssiAdapter: JsonAdapter<GatewayRssi> =
        moshi.adapter(GatewayRssi::class.java, emptySet(), "extra")

    @Volatile
    private var constructorRef: Constructor<GatewayRssiDDUPayload>? = null

    override fun toString(): String = "GeneratedJsonAdapter(GatewayRssiDDUPayload)"

    override fun fromJson(reader: JsonReader): GatewayRssiDDUPayload {
        var generatedTime = 0L
        var extra: GatewayRssi? = null
        // Bit 0 set means generatedTime was not read. Only generated_time clears a bit here, so
        // after reading it the mask is 0xFFFFFFFE, and otherwise it stays -1.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key is read again and the last value wins. A JSON null for either key
            // throws at once instead of being kept.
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
                        gatewayRssiAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("extra", "extra", reader)
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (mask0 == 0xFFFFFFFE.toInt()) {
            return GatewayRssiDDUPayload(
                generatedTime,
                extra ?: throw Util.missingProperty("extra", "extra", reader),
            )
        }
        // The lookup runs once and is kept in the volatile field. Two threads racing here may each
        // look it up, which only repeats the work.
        val localConstructor = this.constructorRef
            ?: GatewayRssiDDUPayload::class.java.getDeclaredConstructor(Long::class.java, GatewayRssi::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
        return localConstructor.newInstance(generatedTime,
            extra ?: throw Util.missingProperty("extra", "extra", reader),
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, payload: GatewayRssiDDUPayload?) {
        if (payload == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("generated_time")
        this.longAdapter.toJson(writer, payload.generatedTime)
        writer.name("extra")
        this.gatewayRssiAdapter.toJson(writer, payload.extra)
        writer.endObject()
    }
}
