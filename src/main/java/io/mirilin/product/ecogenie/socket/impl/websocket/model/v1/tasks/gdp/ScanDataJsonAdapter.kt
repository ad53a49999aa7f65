/*
 * Converts ScanData to and from JSON objects keyed version, service and gateway_uuid, passing each
 * value to an adapter taken from the Moshi instance. fromJson reads the fields in any order into
 * locals and tracks in an int mask whether the defaulted version appeared. It then builds ScanData
 * either directly or through Kotlin's defaults constructor, which is looked up once and cached.
 * toJson writes all three keys in a fixed order.
 */
package io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.tasks.gdp

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import io.mirilin.product.ecogenie.services.device.model.v1.enums.ConfigService

import java.lang.reflect.Constructor

class ScanDataJsonAdapter(moshi: Moshi) : JsonAdapter<ScanData>() {
    /**
     * selectName returns indices into this list, and the when branches 0 to 2 depend on that
     * order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("version", "service", "gateway_uuid")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "version")
    private val configServiceAdapter: JsonAdapter<ConfigService> =
        moshi.adapter(ConfigService::class.java, emptySet(), "service")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "gatewayUuid")
    @Volatile
    private var constructorRef: Constructor<ScanData>? = null

    override fun fromJson(reader: JsonReader): ScanData {
        // The 0 is only a placeholder: when version is absent its mask bit stays set and the
        // constructor substitutes the default 1.
        var version: Int? = 0
        reader.beginObject()
        var service: ConfigService? = null
        var gatewayUuid: String? = null
        // Cleared bits mark parameters with defaults that were present in the JSON.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for any known field fails at once, while an absent required
                    // field fails only after the object is closed.
                    version = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "version", "version", reader
                    )
                    mask = mask and 1.inv()
                }

                1 -> {
                    service = configServiceAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "service", "service", reader
                    )
                }

                2 -> {
                    gatewayUuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "gatewayUuid", "gateway_uuid", reader
                    )
                }

                -1 -> {
                    // Unknown keys are consumed and ignored, so extra fields in the input do not
                    // break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Example: mask starts at -1 with all bits set; reading version clears bit 0, giving -2,
        // so the default was overridden and the plain constructor suffices.
        if (mask == -2) {
            return ScanData(
                version = version as Int,
                service = service ?: throw Util.missingProperty("service", "service", reader),
                gatewayUuid = gatewayUuid
                    ?: throw Util.missingProperty("gatewayUuid", "gateway_uuid", reader)
            )
        }
        // Otherwise the constructor taking the mask and a marker is fetched once and kept in a
        // volatile field; a race between threads only repeats the lookup.
        var ref = constructorRef
        if (ref == null) {
            ref = ScanData::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                ConfigService::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            )
            constructorRef = ref
        }
        val instance = ref.newInstance(
            version,
            service ?: throw Util.missingProperty("service", "service", reader),
            gatewayUuid ?: throw Util.missingProperty("gatewayUuid", "gateway_uuid", reader),
            mask,
            null
        )
        return instance
    }

    override fun toJson(writer: JsonWriter, value: ScanData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("version")
        intAdapter.toJson(writer, value.version)
        writer.name("service")
        configServiceAdapter.toJson(writer, value.service)
        writer.name("gateway_uuid")
        stringAdapter.toJson(writer, value.gatewayUuid)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ScanData)"
}
