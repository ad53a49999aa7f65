/*
 * Converts the beep dashboard Info snapshot between a JSON object and NDBeepDashboardInfo.Info.
 * The nested adapters are looked up once from the Moshi instance in init, and fromJson and toJson
 * both reuse them. fromJson matches each key by its index in the options table, and toJson writes
 * the same nine keys in a fixed order. Every property is nullable, so an absent key and an
 * explicit JSON null both leave the property null, and unknown keys are skipped.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.bledevice.beep

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi

class NDBeepDashboardInfo_InfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NDBeepDashboardInfo.Info>() {
    /**
     * The position of each name is the index selectName returns, so the numbered branches in
     * fromJson depend on this order. The key "loading" at index 7 is carried by the isSetting
     * property.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "operationStatus",
            "operationMode",
            "temperatureSetting",
            "airFlow",
            "battery",
            "temperature",
            "humidity",
            "loading",
            "generatedAt",
        )

    private val nullableOperationStatusAdapter:
        JsonAdapter<NDBeepControls.OperationStatus?>
    private val nullableOperationModeAdapter:
        JsonAdapter<NDBeepControls.OperationMode?>
    /**
     * One adapter serves temperatureSetting, battery, temperature and humidity, because all four
     * are plain nullable strings.
     */
    private val nullableStringAdapter:
        JsonAdapter<String?>
    private val nullableAirFlowRateAdapter:
        JsonAdapter<NDBeepControls.AirFlowRate?>
    private val nullableBooleanAdapter:
        JsonAdapter<Boolean?>
    private val nullableLongAdapter:
        JsonAdapter<Long?>

    init {
        val emptySet = emptySet<Annotation>()
        nullableOperationStatusAdapter =
            moshi.adapter(NDBeepControls.OperationStatus::class.java, emptySet, "operationStatus")
        nullableOperationModeAdapter =
            moshi.adapter(NDBeepControls.OperationMode::class.java, emptySet, "operationMode")
        nullableStringAdapter =
            moshi.adapter(String::class.java, emptySet, "temperatureSetting")
        nullableAirFlowRateAdapter =
            moshi.adapter(NDBeepControls.AirFlowRate::class.java, emptySet, "airFlow")
        // Requesting the boxed Boolean class gives Moshi's null-tolerant Boolean adapter, so a
        // JSON null reads as null instead of failing.
        nullableBooleanAdapter =
            moshi.adapter(Boolean::class.javaObjectType, emptySet, "isSetting")
        // The boxed Long class is used for the same reason, so generatedAt can be null.
        nullableLongAdapter =
            moshi.adapter(Long::class.javaObjectType, emptySet, "generatedAt")
    }

    /**
     * Each recognized key overwrites its local variable, so a duplicate key keeps its last value,
     * and a key that never appears stays null. For example, {"battery":"80","x":1} yields an Info
     * whose battery is "80" and whose other properties are all null, with "x" discarded.
     */
    override fun fromJson(reader: JsonReader): NDBeepDashboardInfo.Info {
        reader.beginObject()
        var operationStatus: NDBeepControls.OperationStatus? = null
        var operationMode: NDBeepControls.OperationMode? = null
        var temperatureSetting: String? = null
        var airFlow: NDBeepControls.AirFlowRate? = null
        var battery: String? = null
        var temperature: String? = null
        var humidity: String? = null
        var isSetting: Boolean? = null
        var generatedAt: Long? = null
        while (reader.hasNext()) {
            // selectName returns -1 for a name that is not in options.
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName leaves an unmatched name unread, so skipName must consume it
                    // before skipValue drops the value, nested objects included.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> operationStatus = nullableOperationStatusAdapter.fromJson(reader)
                1 -> operationMode = nullableOperationModeAdapter.fromJson(reader)
                2 -> temperatureSetting = nullableStringAdapter.fromJson(reader)
                3 -> airFlow = nullableAirFlowRateAdapter.fromJson(reader)
                4 -> battery = nullableStringAdapter.fromJson(reader)
                5 -> temperature = nullableStringAdapter.fromJson(reader)
                6 -> humidity = nullableStringAdapter.fromJson(reader)
                7 -> isSetting = nullableBooleanAdapter.fromJson(reader)
                8 -> generatedAt = nullableLongAdapter.fromJson(reader)
                else -> Unit
            }
        }
        // Consuming the closing brace leaves the reader positioned after this object for whatever
        // adapter is reading around it.
        reader.endObject()
        // The arguments are positional, so they must follow the order of Info's constructor
        // parameters.
        return NDBeepDashboardInfo.Info(
            operationStatus,
            operationMode,
            temperatureSetting,
            airFlow,
            battery,
            temperature,
            humidity,
            isSetting,
            generatedAt,
        )
    }

    /**
     * A null Info is rejected here, and callers that need to write null wrap this adapter with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: NDBeepDashboardInfo.Info?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("operationStatus")
        nullableOperationStatusAdapter.toJson(writer, value_.operationStatus)
        writer.name("operationMode")
        nullableOperationModeAdapter.toJson(writer, value_.operationMode)
        writer.name("temperatureSetting")
        nullableStringAdapter.toJson(writer, value_.temperatureSetting)
        writer.name("airFlow")
        nullableAirFlowRateAdapter.toJson(writer, value_.airFlow)
        writer.name("battery")
        nullableStringAdapter.toJson(writer, value_.battery)
        writer.name("temperature")
        nullableStringAdapter.toJson(writer, value_.temperature)
        writer.name("humidity")
        nullableStringAdapter.toJson(writer, value_.humidity)
        // isSetting is written under "loading", the same key fromJson reads it from, so a round
        // trip keeps the value.
        writer.name("loading")
        nullableBooleanAdapter.toJson(writer, value_.isSetting)
        writer.name("generatedAt")
        nullableLongAdapter.toJson(writer, value_.generatedAt)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(NDBeepDashboardInfo.Info)"
}
