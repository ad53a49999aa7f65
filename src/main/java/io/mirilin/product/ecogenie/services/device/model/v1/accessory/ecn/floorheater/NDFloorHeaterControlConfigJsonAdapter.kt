/*
 * Converts NDFloorHeaterControlConfig to and from a JSON object with Moshi. Reading matches keys
 * against a fixed options table and decodes each of the three fields with a nullable adapter. A
 * bitmask records which keys appeared, and it decides whether the plain constructor or the cached
 * defaults constructor builds the result. Writing always emits all three keys in a fixed order.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.floorheater

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDECNDeviceDashboardInfo
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class NDFloorHeaterControlConfigJsonAdapter(moshi: Moshi) : JsonAdapter<NDFloorHeaterControlConfig>() {
    override fun toString(): String = buildString(55) {
        append("GeneratedJsonAdapter(").append("NDFloorHeaterControlConfig").append(')')
    }

    private val options: JsonReader.Options = JsonReader.Options.of("operationStatus",
        "temperatureSetting1", "temperatureSetting2")

    /**
     * Cached defaults constructor, looked up on first need; two threads may both look it up, and
     * whichever result is stored is equivalent.
     */
    @Volatile private var constructorRef: Constructor<NDFloorHeaterControlConfig>? = null

    private val nullableOperationStatusAdapter: JsonAdapter<NDECNDeviceDashboardInfo.OperationStatus?> =
            moshi.adapter<NDECNDeviceDashboardInfo.OperationStatus?>(NDECNDeviceDashboardInfo.OperationStatus::class.java,
                emptySet(), "operationStatus")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter<String?>(String::class.java, emptySet(), "temperatureSetting1")

    override fun fromJson(
        reader: JsonReader,
    ): NDFloorHeaterControlConfig {
        reader.beginObject()
        // Starts with every bit set, and reading field i clears bit i, so a set bit means that key
        // was absent; an explicit JSON null still clears its bit.
        var mask0 = -1
        var operationStatus: NDECNDeviceDashboardInfo.OperationStatus? = null
        var temperatureSetting1: String? = null
        var temperatureSetting2: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    operationStatus = nullableOperationStatusAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    temperatureSetting1 = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    temperatureSetting2 = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                -1 -> {
                    // A -1 from selectName leaves the unmatched name unread, so both the name and
                    // its value are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFF8 means bits 0 to 2 are all cleared, so every key was present and the plain
        // constructor is enough.
        if (mask0 == 0xFFFFFFF8.toInt() ) {
            return NDFloorHeaterControlConfig(
                operationStatus = operationStatus,
                temperatureSetting1 = temperatureSetting1,
                temperatureSetting2 = temperatureSetting2,
            )
        }
        // Example: if only operationStatus is present, the mask is -2 (bit 0 cleared); bits 1 and
        // 2 stay set, so the constructor applies the defaults for both temperature settings.
        return localConstructor().newInstance(
            operationStatus, // arg0
            temperatureSetting1, // arg1
            temperatureSetting2, // arg2
            mask0,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, config: NDFloorHeaterControlConfig?) {
        // A null config fails here with IllegalArgumentException.
        requireNotNull(config) { "value_ was null! Wrap in .nullSafe() to write nullable values." }
        writer.beginObject()
        writer.name("operationStatus")
        // Null fields are either written as JSON null or dropped with their name, following the
        // writer's serializeNulls setting.
        nullableOperationStatusAdapter.toJson(writer, config.operationStatus)
        writer.name("temperatureSetting1")
        nullableStringAdapter.toJson(writer, config.temperatureSetting1)
        writer.name("temperatureSetting2")
        nullableStringAdapter.toJson(writer, config.temperatureSetting2)
        writer.endObject()
    }

    private fun localConstructor(): Constructor<NDFloorHeaterControlConfig> {
        var constructorRef = this.constructorRef
        if (constructorRef == null) {
            constructorRef = NDFloorHeaterControlConfig::class.java.getDeclaredConstructor(
                NDECNDeviceDashboardInfo.OperationStatus::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType!!,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also {
                this.constructorRef = it
            }
        }
        return constructorRef
    }
}
