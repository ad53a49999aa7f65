/*
 * Reads and writes DeviceDashboardDDUPayload as a JSON object with the keys generated_time and
 * extra. The subcode is left out, since the class fixes it to DEVICE_DASHBOARD. The adapters for
 * the generation time and the extra are obtained from Moshi once, when this adapter is built, and
 * are reused on every call.
 */
package io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.ddu

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDDeviceDashboardInfo

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Types.newParameterizedType
import com.squareup.moshi.Types.subtypeOf

import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class DeviceDashboardDDUPayloadJsonAdapter(moshi: Moshi) :
    JsonAdapter<DeviceDashboardDDUPayload>() {
    private val options: JsonReader.Options = JsonReader.Options.of("generated_time", "extra")
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "generatedTime")
    /**
     * Requested as NDDeviceDashboardInfo parameterized by a wildcard subtype of Any, the shape
     * that matches the star-projected extra.
     */
    private val nDDeviceDashboardInfoOfNullableAnyAdapter:
            JsonAdapter<NDDeviceDashboardInfo<*>
                    > = moshi.adapter(newParameterizedType(NDDeviceDashboardInfo::class.java,
        subtypeOf(Any::class.java)), emptySet(), "extra")

    override fun fromJson(reader: JsonReader): DeviceDashboardDDUPayload {
        var generatedTime: Long? = null
        var extra: NDDeviceDashboardInfo<*>? = null
        reader.beginObject()
        // Keys may arrive in any order; a repeated key keeps its last value, and keys outside
        // options are skipped.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> generatedTime = longAdapter.fromJson(reader) ?: throw unexpectedNull("generatedTime", "generated_time", reader)
                1 -> extra = nDDeviceDashboardInfoOfNullableAnyAdapter.fromJson(reader) ?: throw unexpectedNull("extra", "extra", reader)
            }
        }
        reader.endObject()
        // Both fields are required: if generated_time or extra never appeared, missingProperty
        // throws here, after the whole object has been consumed.
        return DeviceDashboardDDUPayload(generatedTime ?: throw missingProperty("generatedTime", "generated_time", reader), extra ?: throw missingProperty("extra", "extra", reader))
    }

    /**
     * Refuses a null value; wrap this adapter with nullSafe() where null must be written.
     */
    override fun toJson(writer: JsonWriter, value: DeviceDashboardDDUPayload?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("generated_time")
        longAdapter.toJson(writer, value.generatedTime)
        writer.name("extra")
        nDDeviceDashboardInfoOfNullableAnyAdapter.toJson(writer, value.extra)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(DeviceDashboardDDUPayload)"
}
