/*
 * Converts NDTaipowerMeterAssociationConfig to and from JSON. All three fields are required
 * non-null strings. fromJson rejects an explicit null as soon as it reads it, but rejects a
 * missing key only after the object closes. toJson always writes meterId, meterGuk and meterAk in
 * that order.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.others.taipower

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class NDTaipowerMeterAssociationConfigJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NDTaipowerMeterAssociationConfig>() {
    /**
     * Index order here must match the when branches: 0 is meterId, 1 is meterGuk and 2 is meterAk.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("meterId", "meterGuk", "meterAk")

    /**
     * One String adapter serves all three fields.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "meterId")

    override fun fromJson(reader: JsonReader): NDTaipowerMeterAssociationConfig {
        var meterId: String? = null
        var meterGuk: String? = null
        var meterAk: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A duplicate key overwrites the earlier value. {"meterId":null} fails here with
                // unexpectedNull before any missing key is checked.
                0 -> meterId = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "meterId",
                    "meterId",
                    reader
                )
                1 -> meterGuk = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "meterGuk",
                    "meterGuk",
                    reader
                )
                2 -> meterAk = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "meterAk",
                    "meterAk",
                    reader
                )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and the value keeps the reader positioned at the next
                    // key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Fields are checked in constructor argument order, so with only meterId present the error
        // names meterGuk, not meterAk.
        return NDTaipowerMeterAssociationConfig(
            meterId = meterId ?: throw missingProperty("meterId", "meterId", reader),
            meterGuk = meterGuk ?: throw missingProperty("meterGuk", "meterGuk", reader),
            meterAk = meterAk ?: throw missingProperty("meterAk", "meterAk", reader)
        )
    }

    override fun toJson(writer: JsonWriter, config: NDTaipowerMeterAssociationConfig?) {
        // Null top-level values throw; wrap with nullSafe() to write null.
        if (config == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("meterId")
        stringAdapter.toJson(writer, config.meterId)
        writer.name("meterGuk")
        stringAdapter.toJson(writer, config.meterGuk)
        writer.name("meterAk")
        stringAdapter.toJson(writer, config.meterAk)
        writer.endObject()
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(" + "NDTaipowerMeterAssociationConfig" + ")"
}
