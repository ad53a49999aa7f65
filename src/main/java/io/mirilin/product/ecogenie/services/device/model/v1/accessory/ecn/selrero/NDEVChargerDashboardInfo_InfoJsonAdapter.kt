/*
 * Reads and writes the nested NDEVChargerDashboardInfo.Info, whose eight properties are all
 * nullable, so no key is required and JSON nulls are accepted everywhere. fromJson records in an
 * int mask whether the "status" key appeared. If it did, the public constructor is called
 * directly; otherwise a reflective call to the Kotlin defaults constructor lets Info supply its
 * own declared default for status. That constructor is looked up once and cached in
 * constructorRef. The JSON key "loading" maps to the Kotlin property isSetting in both directions.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.selrero

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.NDEcnControlStatus
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util

class NDEVChargerDashboardInfo_InfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NDEVChargerDashboardInfo.Info>() {
    @Volatile
    private var constructorRef: Constructor<NDEVChargerDashboardInfo.Info>? = null

    /**
     * This order fixes the branch numbers in fromJson; "loading" at index 5 feeds isSetting.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "operationMode",
            "vehicleStatus",
            "vehicleId",
            "vehicleStoredElectricity",
            "vehicleStoredElectricityPercent",
            "loading",
            "status",
            "generatedAt",
        )

    private val nullableOperationModeAdapter: JsonAdapter<NDEVChargerControls.OperationMode?> =
        moshi.adapter(
            NDEVChargerControls.OperationMode::class.java,
            emptySet(),
            "operationMode",
        )

    private val nullableVehicleStatusAdapter: JsonAdapter<NDEVChargerDashboardInfo.VehicleStatus?> =
        moshi.adapter(
            NDEVChargerDashboardInfo.VehicleStatus::class.java,
            emptySet(),
            "vehicleStatus",
        )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "vehicleId",
        )

    /**
     * The boxed Boolean type lets null be represented.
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

    /**
     * The boxed Long type is used for the same reason, since generatedAt may be null.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(
            Long::class.javaObjectType,
            emptySet(),
            "generatedAt",
        )

    override fun fromJson(reader: JsonReader): NDEVChargerDashboardInfo.Info {
        // Bit 6 stays set while "status" is absent, so the constructor default is used for it.
        var mask = -1
        var operationMode: NDEVChargerControls.OperationMode? = null
        var vehicleStatus: NDEVChargerDashboardInfo.VehicleStatus? = null
        var vehicleId: String? = null
        var vehicleStoredElectricity: String? = null
        var vehicleStoredElectricityPercent: String? = null
        var isSetting: Boolean? = null
        var status: NDEcnControlStatus? = null
        var generatedAt: Long? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> operationMode = nullableOperationModeAdapter.fromJson(reader)
                1 -> vehicleStatus = nullableVehicleStatusAdapter.fromJson(reader)
                2 -> vehicleId = nullableStringAdapter.fromJson(reader)
                3 -> vehicleStoredElectricity = nullableStringAdapter.fromJson(reader)
                4 -> vehicleStoredElectricityPercent = nullableStringAdapter.fromJson(reader)
                5 -> isSetting = nullableBooleanAdapter.fromJson(reader)
                // A present "status" key clears bit 6 even when its value is a JSON null. An
                // explicit null is therefore passed through as null, and only an absent key falls
                // back to the default.
                6 -> {
                    status = nullableNDEcnControlStatusAdapter.fromJson(reader)
                    mask = mask and 0x40.inv()
                }
                7 -> generatedAt = nullableLongAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 with bit 6 (0x40) cleared is -65, that is 0xFFFFFFBF. Reaching this value means
        // status was read, so all eight values are known and no default is needed.
        if (mask == -65) {
            return NDEVChargerDashboardInfo.Info(
                operationMode = operationMode,
                vehicleStatus = vehicleStatus,
                vehicleId = vehicleId,
                vehicleStoredElectricity = vehicleStoredElectricity,
                vehicleStoredElectricityPercent = vehicleStoredElectricityPercent,
                isSetting = isSetting,
                status = status,
                generatedAt = generatedAt,
            )
        }
        // This path runs only when status was absent. The parameter list matches the Kotlin
        // defaults constructor: the eight properties in declaration order, then the int mask and a
        // DefaultConstructorMarker.
        val localConstructor =
            this.constructorRef
                ?: NDEVChargerDashboardInfo.Info::class.java
                    .getDeclaredConstructor(
                        NDEVChargerControls.OperationMode::class.java,
                        NDEVChargerDashboardInfo.VehicleStatus::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Boolean::class.javaObjectType,
                        NDEcnControlStatus::class.java,
                        Long::class.javaObjectType,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { this.constructorRef = it }
        // The call passes mask -1 and a null marker. Info's defaults constructor decides the value
        // of status from that mask, while the seven values read are passed as they are, nulls
        // included.
        return localConstructor.newInstance(
            operationMode,
            vehicleStatus,
            vehicleId,
            vehicleStoredElectricity,
            vehicleStoredElectricityPercent,
            isSetting,
            status,
            generatedAt,
            mask,
            null,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: NDEVChargerDashboardInfo.Info?,
    ) {
        // Null is rejected here, as in the other adapters.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("operationMode")
        nullableOperationModeAdapter.toJson(writer, value.operationMode)
        writer.name("vehicleStatus")
        nullableVehicleStatusAdapter.toJson(writer, value.vehicleStatus)
        writer.name("vehicleId")
        nullableStringAdapter.toJson(writer, value.vehicleId)
        writer.name("vehicleStoredElectricity")
        nullableStringAdapter.toJson(writer, value.vehicleStoredElectricity)
        writer.name("vehicleStoredElectricityPercent")
        nullableStringAdapter.toJson(writer, value.vehicleStoredElectricityPercent)
        // The value is written under the JSON key "loading", matching the read side, so isSetting
        // round-trips.
        writer.name("loading")
        nullableBooleanAdapter.toJson(writer, value.isSetting)
        // Null properties are passed on to their adapters. With serializeNulls off, JsonWriter
        // omits the key, so a later read sees status as absent and Info's default applies instead
        // of null.
        writer.name("status")
        nullableNDEcnControlStatusAdapter.toJson(writer, value.status)
        writer.name("generatedAt")
        nullableLongAdapter.toJson(writer, value.generatedAt)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(NDEVChargerDashboardInfo.Info)"
}
