/*
 * Turns one JSON object into an NDCamDashboardInfo.Info and back. fromJson collects the known keys
 * into locals, skips any other key, and builds the Info only after the object is closed, so a
 * missing id can still be reported; toJson writes all four keys in a fixed order.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.others.cam

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class NDCamDashboardInfo_InfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NDCamDashboardInfo.Info>() {
    /**
     * selectName returns the position of the matched name in this list, or -1 when no name
     * matches, so the order here must match the branches of the when block.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "videoUrl", "thumbnailUrl", "uploadAt")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "videoUrl")
    /**
     * javaObjectType gives the boxed Long, so a JSON null can come back as null instead of failing
     * as a primitive long would.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "uploadAt")

    override fun toString(): String {
        return "GeneratedJsonAdapter(NDCamDashboardInfo.Info)"
    }

    override fun fromJson(reader: JsonReader): NDCamDashboardInfo.Info? {
        var id: String? = null
        var videoUrl: String? = null
        var thumbnailUrl: String? = null
        var uploadAt: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null for id fails here, while a missing id is only caught after
                    // the loop, so the two cases raise different errors.
                    id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
                }
                // videoUrl, thumbnailUrl and uploadAt stay null whether their key is absent or
                // holds null.
                1 -> videoUrl = nullableStringAdapter.fromJson(reader)
                2 -> thumbnailUrl = nullableStringAdapter.fromJson(reader)
                3 -> uploadAt = nullableLongAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                    // Unknown name, skip it.
                }
            }
        }
        reader.endObject()
        // Example: {"videoUrl":"v"} gets here with id still null and fails with a missing-property
        // error.
        if (id == null) {
            throw missingProperty("id", "id", reader)
        }
        return NDCamDashboardInfo.Info(
            id = id,
            videoUrl = videoUrl,
            thumbnailUrl = thumbnailUrl,
            uploadAt = uploadAt
        )
    }

    override fun toJson(writer: JsonWriter, value_: NDCamDashboardInfo.Info?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("videoUrl")
        nullableStringAdapter.toJson(writer, value_.videoUrl)
        writer.name("thumbnailUrl")
        nullableStringAdapter.toJson(writer, value_.thumbnailUrl)
        writer.name("uploadAt")
        nullableLongAdapter.toJson(writer, value_.uploadAt)
        writer.endObject()
    }
}
