/*
 * Reads and writes NDEvbeNiaConfig as a JSON object with four required keys: operationStatus,
 * operationMode, temperatureSetting and airFlow. Each value is handled by an adapter that Moshi
 * supplies at construction. fromJson accepts the keys in any order and skips unknown ones. It
 * fails on either an explicit null or a missing key for any of the four. toJson emits all four
 * keys in the same fixed order and throws on a null value rather than writing null.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.bledevice.beep

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

import com.squareup.moshi.JsonWriter

class NDEvbeNiaConfigJsonAdapter(moshi: Moshi) : JsonAdapter<NDEvbeNiaConfig>() {
    /**
     * Each name's position is the case number that selectName returns below.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("operationStatus", "operationMode", "temperatureSetting", "airFlow")

    private val operationStatusAdapter: JsonAdapter<NDBeepControls.OperationStatus> =
        moshi.adapter<NDBeepControls.OperationStatus>(NDBeepControls.OperationStatus::class.java, emptySet(), "operationStatus")

    private val operationModeAdapter: JsonAdapter<NDBeepControls.OperationMode> =
        moshi.adapter<NDBeepControls.OperationMode>(NDBeepControls.OperationMode::class.java, emptySet(), "operationMode")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "temperatureSetting")

    private val airFlowRateAdapter: JsonAdapter<NDBeepControls.AirFlowRate> =
        moshi.adapter<NDBeepControls.AirFlowRate>(NDBeepControls.AirFlowRate::class.java, emptySet(), "airFlow")

    override fun toString(): String = "GeneratedJsonAdapter(NDEvbeNiaConfig)"

    override fun fromJson(reader: JsonReader): NDEvbeNiaConfig {
        reader.beginObject()
        var operationStatus: NDBeepControls.OperationStatus? = null
        var operationMode: NDBeepControls.OperationMode? = null
        var temperatureSetting: String? = null
        var airFlow: NDBeepControls.AirFlowRate? = null

        // Keys may come in any order, and a key seen twice keeps its later value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unrecognized key is skipped together with its entire value, nested
                    // objects included.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    operationStatus = operationStatusAdapter.fromJson(reader)
                    // A null here comes from an explicit JSON null and throws JsonDataException
                    // straight away, before the rest of the object is read.
                    if (operationStatus == null) {
                        throw Util.unexpectedNull("operationStatus", "operationStatus", reader)
                    }
                }
                1 -> {
                    operationMode = operationModeAdapter.fromJson(reader)
                    if (operationMode == null) {
                        throw Util.unexpectedNull("operationMode", "operationMode", reader)
                    }
                }
                2 -> {
                    temperatureSetting = stringAdapter.fromJson(reader)
                    if (temperatureSetting == null) {
                        throw Util.unexpectedNull("temperatureSetting", "temperatureSetting", reader)
                    }
                }
                3 -> {
                    airFlow = airFlowRateAdapter.fromJson(reader)
                    if (airFlow == null) {
                        throw Util.unexpectedNull("airFlow", "airFlow", reader)
                    }
                }
            }
        }

        reader.endObject()

        // Any field still null after the loop never appeared. The fields are checked in
        // declaration order, so only the first missing one is named in the error.
        if (operationStatus == null) {
            throw Util.missingProperty("operationStatus", "operationStatus", reader)
        }
        if (operationMode == null) {
            throw Util.missingProperty("operationMode", "operationMode", reader)
        }
        if (temperatureSetting == null) {
            throw Util.missingProperty("temperatureSetting", "temperatureSetting", reader)
        }
        if (airFlow == null) {
            throw Util.missingProperty("airFlow", "airFlow", reader)
        }

        // The null checks above smart-cast all four locals to non-null types.
        return NDEvbeNiaConfig(operationStatus, operationMode, temperatureSetting, airFlow)
    }

    override fun toJson(writer: JsonWriter, value: NDEvbeNiaConfig?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("operationStatus")
        operationStatusAdapter.toJson(writer, value.operationStatus)
        writer.name("operationMode")
        operationModeAdapter.toJson(writer, value.operationMode)
        writer.name("temperatureSetting")
        // The temperature is a free string such as "25" and is written as given, with no range
        // check.
        stringAdapter.toJson(writer, value.temperatureSetting)
        writer.name("airFlow")
        airFlowRateAdapter.toJson(writer, value.airFlow)
        writer.endObject()
    }
}
