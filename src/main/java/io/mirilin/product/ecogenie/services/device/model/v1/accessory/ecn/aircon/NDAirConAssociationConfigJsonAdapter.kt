/*
 * Converts NDAirConAssociationConfig to and from JSON objects with Moshi. fromJson reads the five
 * known keys into locals and skips any other key. It then builds the object through the plain
 * constructor, or through the reflective defaults constructor when name is absent, and finally
 * copies model and service onto the instance. toJson writes the same five keys in a fixed order.
 * The reflective constructor is looked up once and kept in constructorRef for later calls.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.aircon

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.NDEcnDeviceAssociationConfig
import io.mirilin.product.ecogenie.services.device.model.v1.enums.ConfigService
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel
import java.lang.reflect.Constructor

class NDAirConAssociationConfigJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NDAirConAssociationConfig>() {
    /**
     * selectName returns the index of the matched key in this list, so this order must match the
     * branch numbers in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "gatewayUuid", "attributes",
        "model", "service")

    /**
     * This adapter and the one for gatewayUuid both come from String; whether null is allowed is
     * decided by the checks in fromJson, not by the adapter.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "name")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "gatewayUuid")

    private val attributesAdapter: JsonAdapter<NDEcnDeviceAssociationConfig.ECNDeviceAssociationAttrs> =
        moshi.adapter(NDEcnDeviceAssociationConfig.ECNDeviceAssociationAttrs::class.java, emptySet(), "attributes")

    private val modelAdapter: JsonAdapter<NDDeviceModel> =
        moshi.adapter(NDDeviceModel::class.java, emptySet(), "model")

    private val serviceAdapter: JsonAdapter<ConfigService> =
        moshi.adapter(ConfigService::class.java, emptySet(), "service")

    /**
     * Filled on the first parse that needs default arguments. Volatile makes a stored constructor
     * visible to other threads; two threads racing on the first lookup would each call
     * getDeclaredConstructor.
     */
    @Volatile
    private var constructorRef: Constructor<NDAirConAssociationConfig>? = null

    override fun fromJson(reader: JsonReader): NDAirConAssociationConfig {
        var name: String? = null
        var gatewayUuid: String? = null
        var attributes: NDEcnDeviceAssociationConfig.ECNDeviceAssociationAttrs? = null
        var model: NDDeviceModel? = null
        var service: ConfigService? = null
        // Starts with all bits set. Only bit 0 (name, the one defaulted parameter) is ever
        // cleared, so the mask ends as either -1 or -2.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    gatewayUuid = stringAdapter.fromJson(reader)
                    // An explicit JSON null fails here through unexpectedNull, while an absent key
                    // fails after the loop through missingProperty; both are thrown as
                    // JsonDataException.
                    if (gatewayUuid == null) {
                        throw unexpectedNull("gatewayUuid", "gatewayUuid", reader)
                    }
                }
                2 -> {
                    attributes = attributesAdapter.fromJson(reader)
                    if (attributes == null) {
                        throw unexpectedNull("attributes", "attributes", reader)
                    }
                }
                // model and service are not constructor parameters, yet a JSON null for either
                // still fails the parse.
                3 -> {
                    model = modelAdapter.fromJson(reader)
                    if (model == null) {
                        throw unexpectedNull("model", "model", reader)
                    }
                }
                4 -> {
                    service = serviceAdapter.fromJson(reader)
                    if (service == null) {
                        throw unexpectedNull("service", "service", reader)
                    }
                }
            }
        }
        reader.endObject()
        // -2 means name appeared, even as null, so the plain constructor gets every argument.
        // Example: {"gatewayUuid":"g","attributes":{}} leaves mask0 at -1, takes the reflective
        // branch, and name falls back to its default.
        if (mask0 == -2) {
            return NDAirConAssociationConfig(
                name = name,
                gatewayUuid = gatewayUuid ?: throw missingProperty("gatewayUuid", "gatewayUuid", reader),
                attributes = attributes ?: throw missingProperty("attributes", "attributes", reader)
            ).also { instance ->
                instance.model = model ?: instance.model
                // model and service are assigned after construction; when a key was absent, the
                // value the constructor gave the instance is kept.
                instance.service = service ?: instance.service
            }
        } else {
            // A cleared bit in mask0 marks a parameter read from JSON; the rest take their defaults
            val localConstructor = this.constructorRef ?: NDAirConAssociationConfig::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                NDEcnDeviceAssociationConfig.ECNDeviceAssociationAttrs::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // Arguments must follow the parameter types given to getDeclaredConstructor; the
            // trailing null fills the DefaultConstructorMarker slot.
            return localConstructor.newInstance(
                name,
                gatewayUuid ?: throw missingProperty("gatewayUuid", "gatewayUuid", reader),
                attributes ?: throw missingProperty("attributes", "attributes", reader),
                mask0,
                null
            ).also { instance ->
                instance.model = model ?: instance.model
                instance.service = service ?: instance.service
            }
        }
    }

    /**
     * A null value throws instead of writing JSON null. All five keys are always written; a null
     * name is kept or dropped according to the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: NDAirConAssociationConfig?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)

        writer.name("gatewayUuid")
        stringAdapter.toJson(writer, value.gatewayUuid)

        writer.name("attributes")
        attributesAdapter.toJson(writer, value.attributes)

        writer.name("model")
        modelAdapter.toJson(writer, value.model)

        writer.name("service")
        serviceAdapter.toJson(writer, value.service)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(NDAirConAssociationConfig)"
}
