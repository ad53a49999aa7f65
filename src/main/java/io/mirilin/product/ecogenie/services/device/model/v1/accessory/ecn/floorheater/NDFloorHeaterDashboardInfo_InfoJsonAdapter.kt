/*
 * Converts NDFloorHeaterDashboardInfo.Info to and from JSON, reading the isSetting flag from the
 * key "loading". While reading, it keeps a bit mask of which constructor parameters with default
 * values were actually present. When all of them were present, it calls the constructor directly.
 * Otherwise it calls Kotlin's default-argument constructor through reflection, caching that
 * constructor for later calls. Writing emits all seven keys, null values included.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.floorheater

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi

import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDECNDeviceDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.NDEcnControlStatus

import com.squareup.moshi.JsonWriter

import java.lang.reflect.Constructor

import com.squareup.moshi.internal.Util

class NDFloorHeaterDashboardInfo_InfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NDFloorHeaterDashboardInfo.Info>(){

    /**
     * Caches the reflective constructor lookup. Volatile makes a reference stored by one thread
     * visible to others, and two threads racing here at worst each look up and store the same
     * constructor.
     */
    @Volatile
    private var constructorRef: Constructor<NDFloorHeaterDashboardInfo.Info>? = null

    /**
     * The index of each name is what selectName returns and what the when branches in fromJson
     * match on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "operationStatus",
        "temperatureSetting1",
        "temperatureSetting2",
        "temperatureSetting2MaxLevel",
        "loading",
        "status",
        "generatedAt"
    )

    private val nullableOperationStatusAdapter:
            JsonAdapter<NDECNDeviceDashboardInfo.OperationStatus?> =
        moshi.adapter(NDECNDeviceDashboardInfo.OperationStatus::class.java, emptySet(), "operationStatus")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "temperatureSetting1")

    /**
     * Reads the value that appears under the JSON key "loading".
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isSetting")

    private val nullableNDEcnControlStatusAdapter:
            JsonAdapter<NDEcnControlStatus?> =
        moshi.adapter(NDEcnControlStatus::class.java, emptySet(), "status")

    private val nullableLongAdapter:
            JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "generatedAt")

    override fun fromJson(reader: JsonReader): NDFloorHeaterDashboardInfo.Info {
        // Starts with all bits set. Bits 2, 4, 8 and 32 stand for the defaulted parameters at
        // positions 1, 2, 3 and 5 (the three temperature strings and status), and each bit is
        // cleared when its key is read.
        var mask0 = -1
        var operationStatus: NDECNDeviceDashboardInfo.OperationStatus? = null
        var temperatureSetting1: String? = null
        var temperatureSetting2: String? = null
        var temperatureSetting2MaxLevel: String? = null
        var isSetting: Boolean? = null
        var status: NDEcnControlStatus? = null
        var generatedAt: Long? = null

        reader.beginObject()

        while(reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are consumed and ignored.
                    reader.skipValue()
                }
                0 -> {
                    // operationStatus, isSetting and generatedAt have no default value, so reading
                    // them clears no bit, and a missing key leaves them null.
                    operationStatus = this.nullableOperationStatusAdapter.fromJson(reader)
                }
                1 -> {
                    temperatureSetting1 = this.nullableStringAdapter.fromJson(reader)
                    // The bit is cleared even when the JSON value is null, because an explicit
                    // null still counts as supplied.
                    mask0 = mask0 and (2.inv())
                }
                2 -> {
                    temperatureSetting2 = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (4.inv())
                }
                3 -> {
                    temperatureSetting2MaxLevel = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (8.inv())
                }
                4 -> {
                    isSetting = this.nullableBooleanAdapter.fromJson(reader)
                }
                5 -> {
                    status = this.nullableNDEcnControlStatusAdapter.fromJson(reader)
                    mask0 = mask0 and (32.inv())
                }
                6 -> {
                    generatedAt = this.nullableLongAdapter.fromJson(reader)
                }
            }
        }

        reader.endObject()

        // -1 with the bits 2, 4, 8 and 32 cleared is -1 - 46 = -47, which means every defaulted
        // key was present. For example, a document without temperatureSetting2 leaves bit 4 set,
        // giving -43, and takes the reflective path.
        if (mask0 == -47) {
            return NDFloorHeaterDashboardInfo.Info(
                operationStatus = operationStatus,
                temperatureSetting1 = temperatureSetting1,
                temperatureSetting2 = temperatureSetting2,
                temperatureSetting2MaxLevel = temperatureSetting2MaxLevel,
                isSetting = isSetting,
                status = status,
                generatedAt = generatedAt,
            )
        } else {
            // The lookup signature is the seven parameter types followed by the int mask and the
            // marker type. It must match the order and boxing of Info's parameters, or
            // getDeclaredConstructor throws.
            val constructor: Constructor<NDFloorHeaterDashboardInfo.Info> =
                this.constructorRef ?: NDFloorHeaterDashboardInfo.Info::class.java.getDeclaredConstructor(
                    NDECNDeviceDashboardInfo.OperationStatus::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Boolean::class.javaObjectType,
                    NDEcnControlStatus::class.java,
                    Long::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    this.constructorRef = it
                }

            // Each set bit in mask0 makes the constructor use that parameter's default value
            // instead of the passed null. The trailing null fills the marker parameter.
            return constructor.newInstance(
                /* operationStatus */ operationStatus,
                /* temperatureSetting1 */ temperatureSetting1,
                /* temperatureSetting2 */ temperatureSetting2,
                /* temperatureSetting2MaxLevel */ temperatureSetting2MaxLevel,
                /* isSetting */ isSetting,
                /* status */ status,
                /* generatedAt */ generatedAt,
                /* mask */ mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: NDFloorHeaterDashboardInfo.Info?) {
        // A null value is refused; wrap with nullSafe to write null.
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()

        writer.name("operationStatus")
        this.nullableOperationStatusAdapter.toJson(writer, value.operationStatus)

        writer.name("temperatureSetting1")
        this.nullableStringAdapter.toJson(writer, value.temperatureSetting1)

        writer.name("temperatureSetting2")
        this.nullableStringAdapter.toJson(writer, value.temperatureSetting2)

        writer.name("temperatureSetting2MaxLevel")
        this.nullableStringAdapter.toJson(writer, value.temperatureSetting2MaxLevel)

        // The JSON key stays "loading" to match what fromJson reads, even though the property is
        // named isSetting.
        writer.name("loading")
        this.nullableBooleanAdapter.toJson(writer, value.isSetting)

        writer.name("status")
        this.nullableNDEcnControlStatusAdapter.toJson(writer, value.status)

        writer.name("generatedAt")
        this.nullableLongAdapter.toJson(writer, value.generatedAt)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(NDFloorHeaterDashboardInfo.Info)"

}
