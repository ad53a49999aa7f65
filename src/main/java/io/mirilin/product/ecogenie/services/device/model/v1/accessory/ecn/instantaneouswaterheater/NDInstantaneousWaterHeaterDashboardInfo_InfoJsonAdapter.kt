/*
 * Reads and writes NDInstantaneousWaterHeaterDashboardInfo.Info as a JSON object with
 * "waterHeaterStatus" and "generatedAt". Both fields are optional, and nothing is checked after
 * endObject, so an empty object decodes to an Info whose two fields are null. Unknown keys are
 * skipped, and toJson writes both keys in a fixed order.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.instantaneouswaterheater

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.ecocute.NDEcocuteControls

class NDInstantaneousWaterHeaterDashboardInfo_InfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NDInstantaneousWaterHeaterDashboardInfo.Info>() {
    private val options: JsonReader.Options = JsonReader.Options.of("waterHeaterStatus",
        "generatedAt")

    /**
     * The status type is the one from NDEcocuteControls, shared with that device's controls.
     */
    private val nullableWaterHeaterStatusAdapter: JsonAdapter<NDEcocuteControls.WaterHeaterStatus?> =
        moshi.adapter(NDEcocuteControls.WaterHeaterStatus::class.java, emptySet(), "waterHeaterStatus")

    /**
     * javaObjectType asks Moshi for the boxed Long adapter, which can yield null; the primitive
     * long class would not.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
        emptySet(), "generatedAt")

    override fun toString(): String =
        "GeneratedJsonAdapter(NDInstantaneousWaterHeaterDashboardInfo.Info)"

    override fun fromJson(reader: JsonReader): NDInstantaneousWaterHeaterDashboardInfo.Info {
        var waterHeaterStatus: NDEcocuteControls.WaterHeaterStatus? = null
        var generatedAt: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null is stored as null, and a repeated key keeps its last value.
                0 -> waterHeaterStatus = nullableWaterHeaterStatusAdapter.fromJson(reader)
                1 -> generatedAt = nullableLongAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue after skipName keeps the reader aligned on names.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return NDInstantaneousWaterHeaterDashboardInfo.Info(
            waterHeaterStatus = waterHeaterStatus,
            generatedAt = generatedAt
        )
    }

    override fun toJson(writer: JsonWriter, value_: NDInstantaneousWaterHeaterDashboardInfo.Info?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("waterHeaterStatus")
        // A null status or generatedAt is handed to its adapter unchanged.
        nullableWaterHeaterStatusAdapter.toJson(writer, value_.waterHeaterStatus)
        writer.name("generatedAt")
        nullableLongAdapter.toJson(writer, value_.generatedAt)
        writer.endObject()
    }
}
