/*
 * Reads and writes the advertisement part of a scanned BLE device. No property is required: absent
 * keys stay null, null results are stored as they come, and unknown keys are skipped, so an empty
 * object {} gives an AdvData with four nulls. toJson emits the four keys in the same order as
 * options, and duplicate keys keep the last value read.
 */
package io.mirilin.product.ecogenie.socket.model.gdp

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ScannedBleDevice_AdvDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<ScannedBleDevice.AdvData>() {

    val options = JsonReader.Options.of("manufactor_name", "complete_name", "short_name", "raw_data")

    /**
     * One String adapter serves all four keys, since each one is a nullable string.
     */
    val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "manufactureName")

    override fun fromJson(reader: JsonReader): ScannedBleDevice.AdvData {
        var manufactureName: String? = null
        var completeName: String? = null
        var shortName: String? = null
        var rawData: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> manufactureName = stringAdapter.fromJson(reader)
                1 -> completeName = stringAdapter.fromJson(reader)
                2 -> shortName = stringAdapter.fromJson(reader)
                3 -> rawData = stringAdapter.fromJson(reader)
                -1 -> {
                  reader.skipName()
                  reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The arguments are positional, so their order must match the constructor:
        // manufactureName, completeName, shortName, rawData.
        return ScannedBleDevice.AdvData(manufactureName, completeName, shortName, rawData)
    }

    override fun toJson(writer: JsonWriter, value: ScannedBleDevice.AdvData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("manufactor_name")
        stringAdapter.toJson(writer, value.manufactureName)
        writer.name("complete_name")
        stringAdapter.toJson(writer, value.completeName)
        writer.name("short_name")
        stringAdapter.toJson(writer, value.shortName)
        writer.name("raw_data")
        stringAdapter.toJson(writer, value.rawData)
        writer.endObject()
    }

    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(")
        append("ScannedBleDevice.AdvData")
        append(')')
    }
}
