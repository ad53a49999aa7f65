/*
 * Reads and writes NDEVChargerAssociationConfig as JSON with Moshi. fromJson matches keys through
 * the options table and hands each value to an adapter for its type. It then builds the object,
 * using the plain constructor when name was present and a reflective, default-aware constructor
 * otherwise. Model and service are applied afterwards because the constructor does not take them.
 * toJson writes the same five keys in a fixed order.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.selrero

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.NDEcnDeviceAssociationConfig
import io.mirilin.product.ecogenie.services.device.model.v1.enums.ConfigService
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util

class NDEVChargerAssociationConfigJsonAdapter(moshi: Moshi) : JsonAdapter<NDEVChargerAssociationConfig>() {
    /**
     * The order of keys here fixes the indexes that selectName returns, so the when branches in
     * fromJson must follow it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "gatewayUuid", "attributes", "model", "service")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "name")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "gatewayUuid")

    private val eCNDeviceAssociationAttrsAdapter: JsonAdapter<NDEcnDeviceAssociationConfig.ECNDeviceAssociationAttrs> =
            moshi.adapter(NDEcnDeviceAssociationConfig.ECNDeviceAssociationAttrs::class.java, emptySet(), "attributes")

    private val nDDeviceModelAdapter: JsonAdapter<NDDeviceModel> =
            moshi.adapter(NDDeviceModel::class.java, emptySet(), "model")

    private val configServiceAdapter: JsonAdapter<ConfigService> =
            moshi.adapter(ConfigService::class.java, emptySet(), "service")

    @Volatile
    private var constructorRef: Constructor<NDEVChargerAssociationConfig>? = null

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("NDEVChargerAssociationConfig").append(')')
    }

    override fun fromJson(reader: JsonReader): NDEVChargerAssociationConfig {
        reader.beginObject()
        var name: String? = null
        var gatewayUuid: String? = null
        var attributes: NDEcnDeviceAssociationConfig.ECNDeviceAssociationAttrs? = null
        var model: NDDeviceModel? = null
        var service: ConfigService? = null
        // When bit 0 is set, name was absent. The mask starts as all ones, so reading name turns
        // -1 into -2.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values instead of failing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x01.inv()
                }
                // An explicit JSON null for a required key throws unexpectedNull, while an absent
                // key is caught later by missingProperty.
                1 -> gatewayUuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gatewayUuid", "gatewayUuid", reader)
                2 -> attributes = eCNDeviceAssociationAttrsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("attributes", "attributes", reader)
                3 -> model = nDDeviceModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("model", "model", reader)
                4 -> service = configServiceAdapter.fromJson(reader) ?: throw Util.unexpectedNull("service", "service", reader)
            }
        }
        reader.endObject()
        // -2 means every parameter that has a default was supplied, so the ordinary constructor is
        // enough. For example, a body without name leaves mask0 at -1 and takes the reflective
        // branch, where name gets its default of null.
        val result = if (mask0 == -2) {
            NDEVChargerAssociationConfig(name, gatewayUuid ?: throw Util.missingProperty("gatewayUuid", "gatewayUuid", reader), attributes ?: throw Util.missingProperty("attributes", "attributes", reader))
        } else {
            // The synthetic constructor applies the defaults of the parameters that were absent
            val localConstructor: Constructor<NDEVChargerAssociationConfig> = constructorRef
                    ?: NDEVChargerAssociationConfig::class.java.getDeclaredConstructor(String::class.java, String::class.java, NDEcnDeviceAssociationConfig.ECNDeviceAssociationAttrs::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                            .also { constructorRef = it }
            localConstructor.newInstance(
                name,
                gatewayUuid ?: throw Util.missingProperty("gatewayUuid", "gatewayUuid", reader),
                attributes ?: throw Util.missingProperty("attributes", "attributes", reader),
                mask0,
                null
            )
        }
        // If model or service is absent, the value set during construction is kept; a value
        // present in the JSON replaces it.
        result.model = model ?: result.model
        result.service = service ?: result.service
        return result
    }

    override fun toJson(writer: JsonWriter, value: NDEVChargerAssociationConfig?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // name goes through the nullable adapter, so a null name is passed to the writer as null
        // instead of throwing.
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("gatewayUuid")
        stringAdapter.toJson(writer, value.gatewayUuid)
        writer.name("attributes")
        eCNDeviceAssociationAttrsAdapter.toJson(writer, value.attributes)
        writer.name("model")
        nDDeviceModelAdapter.toJson(writer, value.model)
        writer.name("service")
        configServiceAdapter.toJson(writer, value.service)
        writer.endObject()
    }
}
