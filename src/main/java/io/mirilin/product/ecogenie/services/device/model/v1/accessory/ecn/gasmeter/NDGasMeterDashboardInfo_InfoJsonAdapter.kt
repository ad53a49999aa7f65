/*
 * Reads and writes NDGasMeterDashboardInfo.Info, whose only key is the optional "generatedAt". No
 * field is required, so {} decodes to Info(generatedAt = null). Unknown keys are skipped.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.gasmeter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.gasmeter.NDGasMeterDashboardInfo.Info
import com.squareup.moshi.JsonWriter

class NDGasMeterDashboardInfo_InfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Info>() {
    private val options: JsonReader.Options = JsonReader.Options.of("generatedAt")

    /**
     * javaObjectType selects the boxed Long, so the adapter can return and accept null instead of
     * a primitive.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "generatedAt")

    override fun fromJson(reader: JsonReader): Info {
        var generatedAt: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Both an explicit null and an absent key leave generatedAt null; a duplicate key
                // keeps the last value.
                0 ->
                    generatedAt =
                        nullableLongAdapter
                            .fromJson(reader)

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Info(
            generatedAt = generatedAt,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: Info?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("generatedAt")
        // A null timestamp is written as "generatedAt": null, not left out.
        nullableLongAdapter.toJson(writer, value.generatedAt)
        writer.endObject()
    }

    /**
     * The nested type's name is joined with '.', giving
     * "GeneratedJsonAdapter(NDGasMeterDashboardInfo.Info)".
     */
    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(")
        append("NDGasMeterDashboardInfo")
        append('.')
        append("Info")
        append(')')
    }
}
