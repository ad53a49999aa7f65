/*
 * Converts NDEcocuteDashboardInfo.Info to and from JSON with Moshi, where every property is
 * nullable and unknown keys are ignored. The JSON key loading carries the isSetting property in
 * both directions. fromJson records in a bit mask whether status appeared. It calls the primary
 * constructor when status was read; otherwise it uses a synthetic constructor, found by reflection
 * and cached in constructorRef, so that parameter defaults apply. toJson writes all seven keys in
 * a fixed order.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.ecocute

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDECNDeviceDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.NDEcnControlStatus

import java.lang.reflect.Constructor

class NDEcocuteDashboardInfo_InfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NDEcocuteDashboardInfo.Info>() {
    @Volatile
    private var constructorRef: Constructor<NDEcocuteDashboardInfo.Info>? = null

    /**
     * The index order here fixes the branch numbers in fromJson, so reordering these keys means
     * renumbering those branches.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "operationStatus",
            "autoWaterHeatingMode",
            "waterHeaterStatus",
            "waterTemperature",
            "loading",
            "status",
            "generatedAt",
        )

    private val nullableOperationStatusAdapter: JsonAdapter<NDECNDeviceDashboardInfo.OperationStatus?> =
        moshi.adapter(
            NDECNDeviceDashboardInfo.OperationStatus::class.java,
            kotlin.collections.emptySet(),
            "operationStatus",
        )

    private val nullableWaterHeatingModeAdapter: JsonAdapter<NDEcocuteControls.WaterHeatingMode?> =
        moshi.adapter(
            NDEcocuteControls.WaterHeatingMode::class.java,
            kotlin.collections.emptySet(),
            "autoWaterHeatingMode",
        )

    private val nullableWaterHeaterStatusAdapter: JsonAdapter<NDEcocuteControls.WaterHeaterStatus?> =
        moshi.adapter(
            NDEcocuteControls.WaterHeaterStatus::class.java,
            kotlin.collections.emptySet(),
            "waterHeaterStatus",
        )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            kotlin.collections.emptySet(),
            "waterTemperature",
        )

    /**
     * The boxed Boolean type gets Moshi's null-tolerant adapter, so a JSON null reads as null; the
     * label isSetting names the property, although the key is loading.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(
            Boolean::class.javaObjectType,
            kotlin.collections.emptySet(),
            "isSetting",
        )

    private val nullableNDEcnControlStatusAdapter: JsonAdapter<NDEcnControlStatus?> = moshi.adapter(NDEcnControlStatus::class.java, kotlin.collections.emptySet(), "status")

    /**
     * The boxed Long type likewise lets generatedAt read a JSON null as null.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, kotlin.collections.emptySet(), "generatedAt")

    override fun fromJson(reader: JsonReader): NDEcocuteDashboardInfo.Info {
        var operationStatus: NDECNDeviceDashboardInfo.OperationStatus? = null
        var autoWaterHeatingMode: NDEcocuteControls.WaterHeatingMode? = null
        var waterHeaterStatus: NDEcocuteControls.WaterHeaterStatus? = null
        var waterTemperature: String? = null
        var isSetting: Boolean? = null
        var status: NDEcnControlStatus? = null
        var generatedAt: Long? = null
        // A set bit asks the synthetic constructor to use that parameter's default value.
        var mask: Int = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> operationStatus = nullableOperationStatusAdapter.fromJson(reader)
                1 -> autoWaterHeatingMode = nullableWaterHeatingModeAdapter.fromJson(reader)
                2 -> waterHeaterStatus = nullableWaterHeaterStatusAdapter.fromJson(reader)
                3 -> waterTemperature = nullableStringAdapter.fromJson(reader)
                4 -> isSetting = nullableBooleanAdapter.fromJson(reader)
                5 -> {
                    status = nullableNDEcnControlStatusAdapter.fromJson(reader)
                    // Clears bit 5 to match status as the sixth parameter: -1 is 0xffffffff, and
                    // ANDing it with 0xffffffdf removes the 0x20 bit. An explicit JSON null also
                    // clears the bit, so the constructor then gets null instead of the default.
                    mask = mask and 0xffffffdf.toInt()
                }

                6 -> generatedAt = nullableLongAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                else -> {}
            }
        }
        reader.endObject()
        // The mask equals 0xffffffdf only when a status key was read, so every value can go
        // straight to the primary constructor; otherwise the mask is still -1.
        if (mask == 0xffffffdf.toInt()) {
            return NDEcocuteDashboardInfo.Info(
                operationStatus = operationStatus,
                autoWaterHeatingMode = autoWaterHeatingMode,
                waterHeaterStatus = waterHeaterStatus,
                waterTemperature = waterTemperature,
                isSetting = isSetting,
                status = status,
                generatedAt = generatedAt,
            )
        } else {
            // The synthetic constructor takes the seven properties, then the Int mask and the
            // marker type. For a parameter that declares a default, a set mask bit makes the
            // constructor ignore the passed value and use the default.
            val localConstructor: Constructor<NDEcocuteDashboardInfo.Info> =
                this.constructorRef ?: NDEcocuteDashboardInfo.Info::class.java.getDeclaredConstructor(
                    NDECNDeviceDashboardInfo.OperationStatus::class.java,
                    NDEcocuteControls.WaterHeatingMode::class.java,
                    NDEcocuteControls.WaterHeaterStatus::class.java,
                    String::class.java,
                    Boolean::class.javaObjectType,
                    NDEcnControlStatus::class.java,
                    Long::class.javaObjectType,
                    Int::class.java,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            // The trailing null fills the marker parameter, which only serves to make this
            // constructor's signature distinct from the primary one.
            return localConstructor.newInstance(
                operationStatus,
                autoWaterHeatingMode,
                waterHeaterStatus,
                waterTemperature,
                isSetting,
                status,
                generatedAt,
                mask,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: NDEcocuteDashboardInfo.Info?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("operationStatus")
        nullableOperationStatusAdapter.toJson(writer, value.operationStatus)

        writer.name("autoWaterHeatingMode")
        nullableWaterHeatingModeAdapter.toJson(writer, value.autoWaterHeatingMode)

        writer.name("waterHeaterStatus")
        nullableWaterHeaterStatusAdapter.toJson(writer, value.waterHeaterStatus)

        writer.name("waterTemperature")
        nullableStringAdapter.toJson(writer, value.waterTemperature)

        // Writes isSetting under loading, so fromJson reads it back into the same property.
        writer.name("loading")
        nullableBooleanAdapter.toJson(writer, value.isSetting)

        writer.name("status")
        nullableNDEcnControlStatusAdapter.toJson(writer, value.status)

        writer.name("generatedAt")
        nullableLongAdapter.toJson(writer, value.generatedAt)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(NDEcocuteDashboardInfo.Info)"
}
