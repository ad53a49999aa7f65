/*
 * Converts NDEcocuteAssociationConfig to and from JSON with Moshi. fromJson reads the five keys
 * through per-type adapters held in fields and tracks in a bitmask whether the optional name
 * appeared. It then builds the object either through the ordinary constructor or through a
 * constructor found by reflection that applies defaults. model and service are not constructor
 * parameters, so they are assigned after construction and only when the JSON carried them. toJson
 * writes the same five keys in a fixed order.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.ecocute

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.NDEcnDeviceAssociationConfig.ECNDeviceAssociationAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.enums.ConfigService
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel

import java.lang.reflect.Constructor

class NDEcocuteAssociationConfigJsonAdapter(moshi: Moshi) :
    JsonAdapter<NDEcocuteAssociationConfig>() {
    /**
     * Key order here fixes the index selectName returns, which the when branches in fromJson
     * match: 0 is name and 4 is service.
     */
    private val options: JsonReader.Options = JsonReader.Options
        .of("name", "gatewayUuid", "attributes", "model", "service")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "name")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "gatewayUuid")

    private val eCNDeviceAssociationAttrsAdapter: JsonAdapter<ECNDeviceAssociationAttrs> =
        moshi.adapter(ECNDeviceAssociationAttrs::class.java, emptySet(), "attributes")

    private val nDDeviceModelAdapter: JsonAdapter<NDDeviceModel> =
        moshi.adapter(NDDeviceModel::class.java, emptySet(), "model")

    private val configServiceAdapter: JsonAdapter<ConfigService> =
        moshi.adapter(ConfigService::class.java, emptySet(), "service")

    /**
     * Cached after the first reflective lookup and volatile so other threads see the stored
     * constructor; if two threads race, each simply repeats the lookup and stores an equivalent
     * constructor.
     */
    @Volatile
    private var constructorRef: Constructor<NDEcocuteAssociationConfig>? = null

    override fun toString(): String = "GeneratedJsonAdapter(NDEcocuteAssociationConfig)"

    override fun fromJson(reader: JsonReader): NDEcocuteAssociationConfig {
        // All bits set means every defaulted parameter still needs its default; bit 0 stands for
        // name.
        var mask0 = -1

        var name: String? = null
        var gatewayUuid: String? = null
        var attributes: ECNDeviceAssociationAttrs? = null
        var model: NDDeviceModel? = null
        var service: ConfigService? = null
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    // Clearing bit 0 marks name as supplied even when the JSON value is null, so
                    // the constructor does not substitute name's default.
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    // A JSON null here fails at once, while an absent key is only reported after
                    // the object ends, as a missing property.
                    gatewayUuid = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("gatewayUuid", "gatewayUuid", reader)
                }

                2 -> {
                    attributes = eCNDeviceAssociationAttrsAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("attributes", "attributes", reader)
                }

                3 -> {
                    model = nDDeviceModelAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("model", "model", reader)
                }

                4 -> {
                    service = configServiceAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("service", "service", reader)
                }
            }
        }
        reader.endObject()
        // Every defaulted parameter was present in the JSON, so the plain constructor can be used
        if (mask0 == 0xfffffffe.toInt()) {
            return NDEcocuteAssociationConfig(
                name = name,
                gatewayUuid = gatewayUuid ?: throw Util.missingProperty(
                    "gatewayUuid",
                    "gatewayUuid",
                    reader
                ),
                attributes = attributes ?: throw Util.missingProperty(
                    "attributes",
                    "attributes",
                    reader
                )
            ).also {
                // When the JSON lacked model, the ECOCUTE value set by the constructor stays;
                // likewise service keeps ECN.
                it.model = model ?: it.model
                it.service = service ?: it.service
            }
        } else {
            // Example: JSON with only gatewayUuid and attributes leaves mask0 at -1, so this
            // constructor receives name as null with bit 0 set and applies name's declared
            // default; the trailing null fills the marker parameter.
            val localConstructor: Constructor<NDEcocuteAssociationConfig> =
                this.constructorRef
                    ?: NDEcocuteAssociationConfig::class.java.getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        ECNDeviceAssociationAttrs::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this.constructorRef = it }
            return localConstructor.newInstance(
                name,
                gatewayUuid ?: throw Util.missingProperty("gatewayUuid", "gatewayUuid", reader),
                attributes ?: throw Util.missingProperty("attributes", "attributes", reader),
                mask0,
                null
            ).also {
                it.model = model ?: it.model
                it.service = service ?: it.service
            }
        }
    }

    override fun toJson(writer: JsonWriter, value: NDEcocuteAssociationConfig?) {
        // Only non-null values are written here; nullSafe wraps this adapter to handle null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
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
