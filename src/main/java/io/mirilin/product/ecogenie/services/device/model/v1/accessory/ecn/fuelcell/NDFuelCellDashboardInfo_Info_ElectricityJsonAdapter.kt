/*
 * Reads and writes the Electricity value as a JSON object with one key. In both directions it maps
 * the JSON name generatedElectricity to the Kotlin property generated.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.fuelcell

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi

/**
 * @suppress
 */
class NDFuelCellDashboardInfo_Info_ElectricityJsonAdapter: JsonAdapter<NDFuelCellDashboardInfo.Info.Electricity> {
    private lateinit var options: JsonReader.Options
    private lateinit var nullableStringAdapter: JsonAdapter<String?>

    constructor(moshi: Moshi) {
        // Only generatedElectricity is matched. A key spelled generated is treated as unknown and
        // skipped.
        options = JsonReader.Options.of("generatedElectricity")
        nullableStringAdapter = moshi.adapter(String::class.java, emptySet(), "generated")
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(NDFuelCellDashboardInfo.Info.Electricity)"
    }

    override fun fromJson(reader: JsonReader): NDFuelCellDashboardInfo.Info.Electricity {
        var generated: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                 -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                 }
                 0 -> {
                    // A JSON null and a missing key both leave generated null, and the Electricity
                    // is built either way.
                    generated = nullableStringAdapter.fromJson(reader)
                 }

            }
        }
        reader.endObject()
        // For example, {"generatedElectricity":"12.5","x":1} skips the extra key and yields
        // generated = "12.5".
        return NDFuelCellDashboardInfo.Info.Electricity(
                generated)
    }

    override fun toJson(writer: JsonWriter, value_: NDFuelCellDashboardInfo.Info.Electricity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("generatedElectricity")
        nullableStringAdapter.toJson(writer, value_.generated)
        writer.endObject()
    }
}
