/*
 * Reads and writes the Info payload of a fuel-cell dashboard snapshot. All five of its properties
 * are nullable and have no default, so fromJson never throws because a key is missing or null. It
 * fills locals by selectName index, skips unknown keys, and passes whatever it found, or null, to
 * the constructor. previous and current share one Electricity adapter, and toJson writes the keys
 * in the same order they are read.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.fuelcell

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi

/**
 * @suppress
 */
class NDFuelCellDashboardInfo_InfoJsonAdapter: JsonAdapter<NDFuelCellDashboardInfo.Info> {
    private lateinit var options: JsonReader.Options
    private lateinit var nullableStringAdapter: JsonAdapter<String?>
    private lateinit var nullablePowerGenerationStatusAdapter: JsonAdapter<NDFuelCellDashboardInfo.PowerGenerationStatus?>
    private lateinit var nullableElectricityAdapter: JsonAdapter<NDFuelCellDashboardInfo.Info.Electricity?>
    private lateinit var nullableLongAdapter: JsonAdapter<Long?>


    constructor(moshi: Moshi) {
        // Indices 0 to 4 follow this order and drive the when branches below.
        options = JsonReader.Options.of("instanceElectricity", "powerGenerationStatus",
                "previous", "current", "generatedAt")
        nullableStringAdapter = moshi.adapter(String::class.java, emptySet(), "instanceElectricity")

        nullablePowerGenerationStatusAdapter = moshi.adapter(NDFuelCellDashboardInfo.PowerGenerationStatus::class.java, 
                emptySet(), "powerGenerationStatus")

        // The same adapter instance reads and writes both previous and current, since both hold an
        // Electricity.
        nullableElectricityAdapter = moshi.adapter(NDFuelCellDashboardInfo.Info.Electricity::class.java, emptySet(), "previous")

        // javaObjectType requests the boxed Long, so a JSON null comes back as null instead of
        // failing as a primitive would.
        nullableLongAdapter = moshi.adapter(Long::class.javaObjectType, emptySet(), "generatedAt")
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(NDFuelCellDashboardInfo.Info)"
    }

    override fun fromJson(reader: JsonReader): NDFuelCellDashboardInfo.Info {
        var instanceElectricity: String? = null
        var powerGenerationStatus: NDFuelCellDashboardInfo.PowerGenerationStatus? = null
        var previous: NDFuelCellDashboardInfo.Info.Electricity? = null
        var current: NDFuelCellDashboardInfo.Info.Electricity? = null
        var generatedAt: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                 -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                 }
                 0 -> {
                    instanceElectricity = nullableStringAdapter.fromJson(reader)
                 }
                 1 -> {
                    // How a status string maps to a constant is decided by the adapter Moshi
                    // supplied for the enum.
                    powerGenerationStatus = nullablePowerGenerationStatusAdapter.fromJson(reader)
                 }
                 2 -> {
                    previous = nullableElectricityAdapter.fromJson(reader)
                 }
                 3 -> {
                    current = nullableElectricityAdapter.fromJson(reader)
                 }
                 4 -> {
                    generatedAt = nullableLongAdapter.fromJson(reader)
                 }

            }
        }
        reader.endObject()
        // For an empty object {}, all five arguments are null and an Info is still returned.
        return NDFuelCellDashboardInfo.Info(
                instanceElectricity,
                powerGenerationStatus,
                previous,
                current,
                generatedAt)
    }

    override fun toJson(writer: JsonWriter, info: NDFuelCellDashboardInfo.Info?) {
        if (info == null) {
            // Once a real Info is present, each nullable field inside it is handed to its own
            // adapter.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("instanceElectricity")
        nullableStringAdapter.toJson(writer, info.instanceElectricity)
        writer.name("powerGenerationStatus")
        nullablePowerGenerationStatusAdapter.toJson(writer, info.powerGenerationStatus)
        writer.name("previous")
        nullableElectricityAdapter.toJson(writer, info.previous)
        writer.name("current")
        nullableElectricityAdapter.toJson(writer, info.current)
        writer.name("generatedAt")
        nullableLongAdapter.toJson(writer, info.generatedAt)
        writer.endObject()
    }
}
