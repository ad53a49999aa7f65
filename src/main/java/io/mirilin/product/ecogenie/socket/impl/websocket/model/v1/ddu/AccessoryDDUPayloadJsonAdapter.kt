/*
 * Reads and writes AccessoryDDUPayload as a JSON object holding generated_time and extra. The
 * subcode is neither read nor written, because the class fixes it. Both keys are required:
 * fromJson collects them into nullable locals while scanning, then builds the payload only after
 * endObject, and throws if either one was absent.
 */
package io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.ddu

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDAccessory

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Types.newParameterizedType
import com.squareup.moshi.Types.subtypeOf

import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class AccessoryDDUPayloadJsonAdapter(moshi: Moshi) :
    JsonAdapter<AccessoryDDUPayload>() {
    private val options: JsonReader.Options = JsonReader.Options.of("generated_time", "extra")
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "generatedTime")
    /**
     * Looked up as NDAccessory with a wildcard subtype of Any, matching the star-projected extra
     * type.
     */
    private val nDAccessoryOfNullableAnyAdapter:
            JsonAdapter<NDAccessory<*>> =
        moshi.adapter(newParameterizedType(NDAccessory::class.java, subtypeOf(Any::class.java)),
            emptySet(), "extra")

    override fun fromJson(reader: JsonReader): AccessoryDDUPayload {
        var generatedTime: Long? = null
        var extra: NDAccessory<*>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Index 0 is generated_time and 1 is extra, following the options order; unknown keys
            // are skipped with their values.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // An explicit JSON null fails here at once, while an absent key is only caught
                // after the loop by missingProperty.
                0 -> generatedTime = longAdapter.fromJson(reader) ?: throw unexpectedNull("generatedTime", "generated_time", reader)
                1 -> extra = nDAccessoryOfNullableAnyAdapter.fromJson(reader) ?: throw unexpectedNull("extra", "extra", reader)
            }
        }
        reader.endObject()
        return AccessoryDDUPayload(generatedTime ?: throw missingProperty("generatedTime", "generated_time", reader), extra ?: throw missingProperty("extra", "extra", reader))
    }

    /**
     * Null input throws; otherwise the two keys are written in the same order they are read.
     */
    override fun toJson(writer: JsonWriter, value: AccessoryDDUPayload?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("generated_time")
        longAdapter.toJson(writer, value.generatedTime)
        writer.name("extra")
        nDAccessoryOfNullableAnyAdapter.toJson(writer, value.extra)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(AccessoryDDUPayload)"
}
