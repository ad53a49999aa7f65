/*
 * Converts CameraStatusNewVideo to and from a JSON object with the keys status_code,
 * generated_time and extra. Each value goes through a nullable adapter that is fetched from Moshi
 * once, when this adapter is built. Every field is nullable, so reading never fails on a missing
 * or null key, and such a field simply ends as null.
 */
package io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.cam

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

import com.squareup.moshi.JsonWriter

import io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.Extra

class CameraStatusNewVideoJsonAdapter(moshi: Moshi) :
    JsonAdapter<CameraStatusNewVideo>() {
    /**
     * selectName returns the index of the matched key in this list, so the order here must match
     * the when branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("status_code", "generated_time", "extra")
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "statusCode")
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "generatedTime")
    private val nullableExtraAdapter: JsonAdapter<Extra?> =
        moshi.adapter(Extra::class.java, emptySet(), "extra")

    override fun fromJson(reader: JsonReader): CameraStatusNewVideo {
        var statusCode: Int? = null
        var generatedTime: Long? = null
        var extra: Extra? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys return -1 and are skipped along with their values; if a key repeats,
            // the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> statusCode = nullableIntAdapter.fromJson(reader)
                1 -> generatedTime = nullableLongAdapter.fromJson(reader)
                2 -> extra = nullableExtraAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return CameraStatusNewVideo(
            statusCode,
            generatedTime,
            extra,
        )
    }

    /**
     * Writes all three keys in a fixed order. A null object itself is refused, so callers that may
     * pass null need nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: CameraStatusNewVideo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status_code")
        nullableIntAdapter.toJson(writer, value.statusCode)
        writer.name("generated_time")
        nullableLongAdapter.toJson(writer, value.generatedTime)
        writer.name("extra")
        nullableExtraAdapter.toJson(writer, value.extra)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(CameraStatusNewVideo)"
}
