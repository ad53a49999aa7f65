/*
 * Converts NDAirConDashboardInfo.Info to and from a JSON object with eight optional keys; every
 * field is nullable, so a missing key and an explicit null both give null, and unknown keys are
 * skipped. The JSON key "loading" feeds the isSetting property in both directions. Because status
 * has a default in Info, fromJson records in a bitmask whether the status key was seen. If it was,
 * the normal constructor is called; if not, Kotlin's default-argument constructor is called by
 * reflection so the declared default applies, and that constructor is looked up once and cached in
 * constructorRef.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.aircon

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDECNDeviceDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.NDEcnControlStatus

import java.lang.reflect.Constructor

class NDAirConDashboardInfo_InfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NDAirConDashboardInfo.Info>() {
    /**
     * selectName returns the position in this list, so index 5 is "loading" and index 6 is
     * "status", which matches the when branches and the bit used for status.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "operationStatus",
            "operationMode",
            "powerSavingOperation",
            "temperatureSetting",
            "airFlow",
            "loading",
            "status",
            "generatedAt",
        )

    private val nullableOperationStatusAdapter: JsonAdapter<NDECNDeviceDashboardInfo.OperationStatus?> =
        moshi.adapter(
            NDECNDeviceDashboardInfo.OperationStatus::class.java,
            emptySet(),
            "operationStatus",
        )

    private val nullableOperationModeAdapter: JsonAdapter<NDAirConControls.OperationMode?> =
        moshi.adapter(
            NDAirConControls.OperationMode::class.java,
            emptySet(),
            "operationMode",
        )

    private val nullablePowerSavingModeAdapter: JsonAdapter<NDAirConControls.PowerSavingMode?> =
        moshi.adapter(
            NDAirConControls.PowerSavingMode::class.java,
            emptySet(),
            "powerSavingOperation",
        )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "temperatureSetting",
        )

    private val nullableAirFlowRateAdapter: JsonAdapter<NDAirConControls.AirFlowRate?> =
        moshi.adapter(
            NDAirConControls.AirFlowRate::class.java,
            emptySet(),
            "airFlow",
        )

    /**
     * The boxed type lets JSON null come through as null; the "isSetting" label differs from the
     * JSON key "loading" that options matches.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(
            Boolean::class.javaObjectType,
            emptySet(),
            "isSetting",
        )
    private val nullableNDEcnControlStatusAdapter: JsonAdapter<NDEcnControlStatus?> =
        moshi.adapter(
            NDEcnControlStatus::class.java,
            emptySet(),
            "status",
        )

    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(
            Long::class.javaObjectType,
            emptySet(),
            "generatedAt",
        )

    @Volatile
    private var constructorRef: Constructor<NDAirConDashboardInfo.Info>? = null

    override fun fromJson(reader: JsonReader): NDAirConDashboardInfo.Info {
        var operationStatus: NDECNDeviceDashboardInfo.OperationStatus? = null
        var operationMode: NDAirConControls.OperationMode? = null
        var powerSavingOp: NDAirConControls.PowerSavingMode? = null
        var temperatureSetting: String? = null
        var airFlow: NDAirConControls.AirFlowRate? = null
        var loading: Boolean? = null
        var status: NDEcnControlStatus? = null
        var generatedAt: Long? = null
        // A set bit i means parameter i should take its default; starting at -1 marks every
        // parameter as defaulted, and only bit 6, for status, is ever cleared.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> operationStatus = nullableOperationStatusAdapter.fromJson(reader)
                1 -> operationMode = nullableOperationModeAdapter.fromJson(reader)
                2 -> powerSavingOp = nullablePowerSavingModeAdapter.fromJson(reader)
                3 -> temperatureSetting = nullableStringAdapter.fromJson(reader)
                4 -> airFlow = nullableAirFlowRateAdapter.fromJson(reader)
                5 -> loading = nullableBooleanAdapter.fromJson(reader)
                // Seeing the status key, even with a null value, clears bit 6: -1 and 0x40.inv()
                // gives 0xFFFFFFBF, so the explicit value is used instead of the default.
                6 -> {
                    status = nullableNDEcnControlStatusAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }

                7 -> generatedAt = nullableLongAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFBF means status was present, so every argument is known and the ordinary
        // constructor is called; when status is missing, mask0 stays -1 and the else branch runs.
        if (mask0 == 0xFFFFFFBF.toInt()) {
            return NDAirConDashboardInfo.Info(
                operationStatus = operationStatus,
                operationMode = operationMode,
                powerSavingOperation = powerSavingOp,
                temperatureSetting = temperatureSetting,
                airFlow = airFlow,
                isSetting = loading,
                status = status,
                generatedAt = generatedAt,
            )
        } else {
            // The parameter list is the eight property types followed by the Int mask and the
            // default-constructor marker, matching Kotlin's default-argument constructor for Info;
            // any change to Info's parameters must be copied here.
            @Suppress("UNCHECKED_CAST")
            val localConstructor =
                this.constructorRef ?:
                    NDAirConDashboardInfo.Info::class.java
                        .getDeclaredConstructor(
                            NDECNDeviceDashboardInfo.OperationStatus::class.java,
                            NDAirConControls.OperationMode::class.java,
                            NDAirConControls.PowerSavingMode::class.java,
                            String::class.java,
                            NDAirConControls.AirFlowRate::class.java,
                            Boolean::class.javaObjectType,
                            NDEcnControlStatus::class.java,
                            Long::class.javaObjectType,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER,
                        ).also {
                            this.constructorRef = it
                        }
            // Passing mask0 as -1 makes status take its declared default of null, and the final
            // null fills the marker slot; the other bits are set too, but only status has a
            // default, so the values given for the rest are used as passed.
            return localConstructor.newInstance(
                operationStatus,
                operationMode,
                powerSavingOp,
                temperatureSetting,
                airFlow,
                loading,
                status,
                generatedAt,
                mask0,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: NDAirConDashboardInfo.Info?,
    ) {
        // A null Info is refused here; nullable output needs nullSafe.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Writes all eight keys in fixed order, with isSetting under "loading"; because status is
        // always written, output read back by fromJson takes the direct-constructor path.
        writer.beginObject()
        writer.name("operationStatus")
        nullableOperationStatusAdapter.toJson(writer, value.operationStatus)
        writer.name("operationMode")
        nullableOperationModeAdapter.toJson(writer, value.operationMode)
        writer.name("powerSavingOperation")
        nullablePowerSavingModeAdapter.toJson(writer, value.powerSavingOperation)
        writer.name("temperatureSetting")
        nullableStringAdapter.toJson(writer, value.temperatureSetting)
        writer.name("airFlow")
        nullableAirFlowRateAdapter.toJson(writer, value.airFlow)
        writer.name("loading")
        nullableBooleanAdapter.toJson(writer, value.isSetting)
        writer.name("status")
        nullableNDEcnControlStatusAdapter.toJson(writer, value.status)
        writer.name("generatedAt")
        nullableLongAdapter.toJson(writer, value.generatedAt)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(NDAirConDashboardInfo.Info)"
}
