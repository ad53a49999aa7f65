/*
 * Converts NDThermoAssociationConfig to and from JSON with Moshi, passing each field to a per-type
 * adapter built once from the Moshi instance. Reading collects the five known keys and builds the
 * object through a constructor. It then copies model and service onto the object only if they were
 * present. A bit mask records whether name appeared, so an absent name falls back to the
 * constructor default instead of being passed as null. Writing always emits all five keys in a
 * fixed order.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.bledevice.thermo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.BLEDeviceAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.enums.ConfigService
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util

class NDThermoAssociationConfigJsonAdapter(moshi: Moshi) : JsonAdapter<NDThermoAssociationConfig>() {

    /**
     * Holds a handle to Kotlin's default-arguments constructor, filled the first time name is
     * absent so later reads skip the getDeclaredConstructor lookup. Two threads racing on first
     * use may each look it up before one write wins.
     */
    @Volatile
    private var constructorRef: Constructor<NDThermoAssociationConfig>? = null

    /**
     * The key order here fixes the indexes that selectName returns and that the when branches
     * below match on, from 0 for name to 4 for service.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "name",
        "gatewayUuid",
        "attributes",
        "model",
        "service"
    )
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "name")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "gatewayUuid")
    private val bLEDeviceAttrsAdapter: JsonAdapter<BLEDeviceAttrs> =
        moshi.adapter(BLEDeviceAttrs::class.java, emptySet(), "attributes")
    private val nDDeviceModelAdapter: JsonAdapter<NDDeviceModel> =
        moshi.adapter(NDDeviceModel::class.java, emptySet(), "model")
    private val configServiceAdapter: JsonAdapter<ConfigService> =
        moshi.adapter(ConfigService::class.java, emptySet(), "service")

    override fun fromJson(reader: JsonReader): NDThermoAssociationConfig {
        var name: String? = null
        var gatewayUuid: String? = null
        var attributes: BLEDeviceAttrs? = null
        var model: NDDeviceModel? = null
        var service: ConfigService? = null
        // Each set bit tells the defaults constructor to use that parameter's default, and bit 0
        // is name. The mask starts as all ones, so with no keys read every parameter that has a
        // default uses it.
        var mask = 0xffffffff.toInt()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {

                0 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    // Bit 0 is cleared even when the value read was JSON null, because an explicit
                    // null must reach the constructor rather than be replaced by the default.
                    mask = mask and 0xfffffffe.toInt()
                }

                // A gatewayUuid that is present but null fails here with unexpectedNull; an absent
                // one fails after the object closes with missingProperty.
                1 -> gatewayUuid = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("gatewayUuid", "gatewayUuid", reader)

                2 -> attributes = bLEDeviceAttrsAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("attributes", "attributes", reader)

                3 -> model = nDDeviceModelAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("model", "model", reader)

                4 -> service = configServiceAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("service", "service", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: if name was in the input, mask is 0xfffffffe and the plain constructor runs. If
        // name was absent, mask stays 0xffffffff and the defaults path gives name its default.
        return if (mask == 0xfffffffe.toInt()) {
            NDThermoAssociationConfig(
                name = name,
                gatewayUuid = gatewayUuid ?: throw Util.missingProperty("gatewayUuid", "gatewayUuid", reader),
                attributes = attributes ?: throw Util.missingProperty("attributes", "attributes", reader)
            )
        } else {
            val localConstructor: Constructor<NDThermoAssociationConfig> = this.constructorRef ?: NDThermoAssociationConfig::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                BLEDeviceAttrs::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            localConstructor.newInstance(
                name,
                gatewayUuid ?: throw Util.missingProperty("gatewayUuid", "gatewayUuid", reader),
                attributes ?: throw Util.missingProperty("attributes", "attributes", reader),
                mask,
                null
            )
        }.also {
            // Model and service are not constructor parameters, so they are assigned afterwards.
            // When a key was absent, the value set during construction is kept.
            it.model = model ?: it.model
            it.service = service ?: it.service
        }
    }

    override fun toJson(writer: JsonWriter, value_: NDThermoAssociationConfig?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("gatewayUuid")
        stringAdapter.toJson(writer, value_.gatewayUuid)
        writer.name("attributes")
        bLEDeviceAttrsAdapter.toJson(writer, value_.attributes)
        writer.name("model")
        nDDeviceModelAdapter.toJson(writer, value_.model)
        writer.name("service")
        configServiceAdapter.toJson(writer, value_.service)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(NDThermoAssociationConfig)"
}
