/*
 * Reads and writes NDAirConControlConfig as a JSON object with Moshi. All five properties are
 * nullable and have defaults. fromJson therefore records in mask0 which keys appeared, and uses
 * the plain constructor when all five did and the cached reflective defaults constructor
 * otherwise. toJson writes the five keys in a fixed order. The enum adapters are taken from the
 * Moshi instance passed to the constructor.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.aircon

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDECNDeviceDashboardInfo
import java.lang.reflect.Constructor

class NDAirConControlConfigJsonAdapter(moshi: Moshi) : JsonAdapter<NDAirConControlConfig>() {
    /**
     * This key order fixes the indexes selectName returns, and through them the when branches and
     * the mask bits in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "operationStatus", "operationMode", "powerSavingOperation",
        "temperatureSetting", "airFlow"
    )

    private val nullableOperationStatusAdapter: JsonAdapter<NDECNDeviceDashboardInfo.OperationStatus?> =
        moshi.adapter(NDECNDeviceDashboardInfo.OperationStatus::class.java, emptySet(), "operationStatus")

    private val nullableOperationModeAdapter: JsonAdapter<NDAirConControls.OperationMode?> =
        moshi.adapter(NDAirConControls.OperationMode::class.java, emptySet(), "operationMode")

    private val nullablePowerSavingModeAdapter: JsonAdapter<NDAirConControls.PowerSavingMode?> =
        moshi.adapter(NDAirConControls.PowerSavingMode::class.java, emptySet(), "powerSavingOperation")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "temperatureSetting")

    private val nullableAirFlowRateAdapter: JsonAdapter<NDAirConControls.AirFlowRate?> =
        moshi.adapter(NDAirConControls.AirFlowRate::class.java, emptySet(), "airFlow")

    /**
     * Looked up once when a payload first lacks some key, then reused. Volatile lets other threads
     * see the stored value.
     */
    @Volatile
    private var constructorRef: Constructor<NDAirConControlConfig>? = null

    override fun fromJson(reader: JsonReader): NDAirConControlConfig {
        var operationStatus: NDECNDeviceDashboardInfo.OperationStatus? = null
        var operationMode: NDAirConControls.OperationMode? = null
        var powerSavingOperation: NDAirConControls.PowerSavingMode? = null
        var temperatureSetting: String? = null
        var airFlow: NDAirConControls.AirFlowRate? = null
        // Key i clears one bit when read: operationStatus 1, operationMode 2, powerSavingOperation
        // 4, temperatureSetting 8, airFlow 0x10. A key given as JSON null still clears its bit.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice, the later value overwrites the earlier one and its bit
            // simply stays cleared.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    operationStatus = nullableOperationStatusAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    operationMode = nullableOperationModeAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    powerSavingOperation = nullablePowerSavingModeAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    temperatureSetting = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    airFlow = nullableAirFlowRateAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
            }
        }
        reader.endObject()
        // -32 is -1 with the low five bits cleared, meaning every key was present. Example: only
        // operationStatus and airFlow give -1 & ~1 & ~0x10 = -18, so the reflective path runs and
        // the other three take their defaults.
        return if (mask0 == -32) {
            NDAirConControlConfig(
                operationStatus = operationStatus,
                operationMode = operationMode,
                powerSavingOperation = powerSavingOperation,
                temperatureSetting = temperatureSetting,
                airFlow = airFlow
            )
        } else {
            // A cleared bit in mask0 marks a parameter read from JSON; the rest take their defaults
            val localConstructor = this.constructorRef ?: NDAirConControlConfig::class.java.getDeclaredConstructor(
                NDECNDeviceDashboardInfo.OperationStatus::class.java,
                NDAirConControls.OperationMode::class.java,
                NDAirConControls.PowerSavingMode::class.java,
                String::class.java,
                NDAirConControls.AirFlowRate::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // Arguments must match the order of the types passed to getDeclaredConstructor; the
            // final null occupies the DefaultConstructorMarker slot.
            localConstructor.newInstance(
                operationStatus,
                operationMode,
                powerSavingOperation,
                temperatureSetting,
                airFlow,
                mask0,
                null
            )
        }
    }

    /**
     * A null config throws instead of writing JSON null. Every key is emitted each time; null
     * fields are kept or dropped according to the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: NDAirConControlConfig?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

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

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(NDAirConControlConfig)"
}
