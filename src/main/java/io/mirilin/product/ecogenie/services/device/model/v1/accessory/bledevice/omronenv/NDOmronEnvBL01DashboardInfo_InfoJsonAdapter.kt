/*
 * Converts the nested dashboard Info to and from a JSON object with one optional key, generatedAt.
 * Reading keeps the last generatedAt seen and skips any other key. It builds Info even when the
 * key is missing or null, so {} becomes Info(null). Writing emits the one key through the same
 * long adapter.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.bledevice.omronenv

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonWriter

class NDOmronEnvBL01DashboardInfo_InfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NDOmronEnvBL01DashboardInfo.Info>() {
    private val options: JsonReader.Options = JsonReader.Options.of("generatedAt")

    /**
     * The boxed Long class is requested so the adapter can be typed Long? and carry a null
     * timestamp.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(java.lang.Long::class.java, emptySet(), "generatedAt")

    override fun toString(): String =
        "GeneratedJsonAdapter(NDOmronEnvBL01DashboardInfo.Info)"

    override fun fromJson(reader: JsonReader): NDOmronEnvBL01DashboardInfo.Info {
        var generatedAt: Long? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> generatedAt = nullableLongAdapter.fromJson(reader)

            }
        }
        reader.endObject()
        return NDOmronEnvBL01DashboardInfo.Info(
            generatedAt = generatedAt
        )
    }

    override fun toJson(writer: JsonWriter, info: NDOmronEnvBL01DashboardInfo.Info?) {
        if (info == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("generatedAt")
        nullableLongAdapter.toJson(writer, info.generatedAt)
        writer.endObject()
    }
}
