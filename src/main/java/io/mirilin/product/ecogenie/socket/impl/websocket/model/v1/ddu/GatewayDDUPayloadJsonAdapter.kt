/*
 * Reads and writes GatewayDDUPayload as a JSON object with generated_time and extra. Each value is
 * handled by an adapter fetched from Moshi when this adapter is built. The subcode is fixed by the
 * class and never appears in the JSON, and both keys are required on reading.
 */
package io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.ddu

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

import io.mirilin.product.ecogenie.services.device.model.v1.gateway.NDGateway

import com.squareup.moshi.JsonWriter

import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class GatewayDDUPayloadJsonAdapter(moshi: Moshi) :
    JsonAdapter<GatewayDDUPayload>() {
    private val options: JsonReader.Options = JsonReader.Options.of("generated_time", "extra")
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "generatedTime")
    private val nDGatewayAdapter: JsonAdapter<NDGateway> =
        moshi.adapter(NDGateway::class.java, emptySet(), "extra")

    override fun fromJson(reader: JsonReader): GatewayDDUPayload {
        var generatedTime: Long? = null
        var extra: NDGateway? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unmatched keys give -1 and are skipped with their values; for a repeated key the
            // last value wins.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> generatedTime = longAdapter.fromJson(reader) ?: throw unexpectedNull("generatedTime", "generated_time", reader)
                // A JSON null for extra throws here; an absent extra is caught after the loop
                // instead.
                1 -> extra = nDGatewayAdapter.fromJson(reader) ?: throw unexpectedNull("extra", "extra", reader)
            }
        }
        reader.endObject()
        // Runs only after endObject, so the whole object is consumed before a missing
        // generated_time or extra throws.
        return GatewayDDUPayload(generatedTime ?: throw missingProperty("generatedTime", "generated_time", reader), extra ?: throw missingProperty("extra", "extra", reader))
    }

    /**
     * Null input throws; wrap this adapter in nullSafe() to allow it.
     */
    override fun toJson(writer: JsonWriter, value: GatewayDDUPayload?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("generated_time")
        longAdapter.toJson(writer, value.generatedTime)
        writer.name("extra")
        nDGatewayAdapter.toJson(writer, value.extra)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(GatewayDDUPayload)"
}
