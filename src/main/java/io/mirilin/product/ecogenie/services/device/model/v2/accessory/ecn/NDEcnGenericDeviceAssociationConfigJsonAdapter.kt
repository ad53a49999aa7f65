/*
 * Reads and writes NDEcnGenericDeviceAssociationConfig as a JSON object with keys name, model,
 * gatewayUuid, attributes, sn and service. fromJson gathers each key into a nullable local and
 * records in a bitmask which defaulted constructor parameters were supplied. If both name and sn
 * were present, it calls the primary constructor. Otherwise it calls Kotlin's default-argument
 * constructor through cached reflection, so the missing ones take their declared defaults. service
 * is assigned onto the built object afterwards.
 */
package io.mirilin.product.ecogenie.services.device.model.v2.accessory.ecn

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.NDEcnDeviceAssociationConfig.ECNDeviceAssociationAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.enums.ConfigService
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel
import java.lang.reflect.Constructor
import java.util.Objects

class NDEcnGenericDeviceAssociationConfigJsonAdapter(moshi: Moshi) : JsonAdapter<NDEcnGenericDeviceAssociationConfig>() {

    /**
     * Index order sets the when branches: 0 name, 1 model, 2 gatewayUuid, 3 attributes, 4 sn, 5
     * service; unknown keys give -1.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("name", "model", "gatewayUuid", "attributes", "sn", "service")

    /**
     * Only name uses this adapter, so a JSON null for name is accepted and kept as null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(
            String::class.java,
            emptySet<Annotation>(),
            "name"
        )

    /**
     * Shared by gatewayUuid and sn, both of which reject JSON null below.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java,
        setOf<Annotation>(), "gatewayUuid"
    )

    private val nDDeviceModelAdapter: JsonAdapter<NDDeviceModel> = moshi.adapter<NDDeviceModel>(
        NDDeviceModel::class.java,
        emptySet<Annotation>(),
        "model"
    )

    private val configServiceAdapter: JsonAdapter<ConfigService> =
        moshi.adapter<ConfigService>(
            ConfigService::class.java,
            emptySet<Annotation>(),
            "service"
        )

    private val eCNDeviceAssociationAttrsAdapter: JsonAdapter<ECNDeviceAssociationAttrs> =
        moshi.adapter<ECNDeviceAssociationAttrs>(
            ECNDeviceAssociationAttrs::class.java,
            emptySet<Annotation>(),
            "attributes"
        )

    @Volatile
    private var constructorRef: Constructor<NDEcnGenericDeviceAssociationConfig>? = null

    override fun fromJson(reader: JsonReader): NDEcnGenericDeviceAssociationConfig {
        // Starts with every bit set; bit 0 stands for name and bit 4 for sn, matching their
        // parameter positions. A cleared bit means the value came from JSON, and a set bit asks
        // for the default.
        var mask: Int = -1
        var name: String? = null
        var model: NDDeviceModel? = null
        var gatewayUuid: String? = null
        var attributes: ECNDeviceAssociationAttrs? = null
        var sn: String? = null
        var service: ConfigService? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // name
                0 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    // Cleared even for an explicit JSON null, so that null is passed through
                    // rather than defaulted.
                    mask = mask and 0xfffffffe.toInt()
                }

                // model
                1 -> {
                    model = nDDeviceModelAdapter.fromJson(reader)
                    if (model == null) {
                        throw Util.unexpectedNull("model", "model", reader)
                    }
                }

                // gatewayUuid
                2 -> {
                    gatewayUuid = stringAdapter.fromJson(reader)
                    if (gatewayUuid == null) {
                        throw Util.unexpectedNull("gatewayUuid", "gatewayUuid", reader)
                    }
                }

                // attributes
                3 -> {
                    attributes = eCNDeviceAssociationAttrsAdapter.fromJson(reader)
                    if (attributes == null) {
                        throw Util.unexpectedNull("attributes", "attributes", reader)
                    }
                }
                // sn
                4 -> {
                    sn = stringAdapter.fromJson(reader)
                    if (sn == null) {
                        throw Util.unexpectedNull("sn", "sn", reader)
                    }
                    // Cleared only after the null check, so a cleared bit 4 means sn is non-null,
                    // which the cast in the direct branch relies on.
                    mask = mask and 0xffffffef.toInt()
                }  // service
                // service has no mask bit because it is not a constructor parameter.
                5 -> {
                    service = configServiceAdapter.fromJson(reader)
                    if (service == null) {
                        throw Util.unexpectedNull("service", "service", reader)
                    }
                }
            }
        }
        reader.endObject()
        val result: NDEcnGenericDeviceAssociationConfig
        // 0xffffffee has every bit set except 0 and 4, meaning both name and sn were present; for
        // example {"name":"x","sn":"S1",...} takes this branch.
        if (mask == 0xffffffee.toInt()) {
            if (model == null) {
                throw Util.missingProperty("model", "model", reader)
            }
            if (gatewayUuid == null) {
                throw Util.missingProperty("gatewayUuid", "gatewayUuid", reader)
            }
            if (attributes == null) {
                throw Util.missingProperty("attributes", "attributes", reader)
            }
            result = NDEcnGenericDeviceAssociationConfig(
                name, model, gatewayUuid, attributes,
                sn as String
            )
        } else {
            // Example: JSON with name but no sn leaves mask at 0xfffffffe; bit 4 stays set, so the
            // constructor ignores the null sn passed in and uses a fresh random UUID instead.
            @Suppress("LocalVariableName")
            var localConstructor = constructorRef
            if (localConstructor == null) {
                localConstructor = NDEcnGenericDeviceAssociationConfig::class.java.getDeclaredConstructor(
                        String::class.java, NDDeviceModel::class.java, String::class.java,
                        ECNDeviceAssociationAttrs::class.java, String::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                    )
                constructorRef = localConstructor
            }
            val localConstructor1 = localConstructor!!
            // Required values are checked inside the argument list in the order model,
            // gatewayUuid, attributes, so the first absent one throws before any instance exists;
            // the trailing null fills the marker parameter.
            result = localConstructor1.newInstance(
                name,
                if ((model == null)) throw Util.missingProperty(
                    "model",
                    "model",
                    reader
                ) else model,
                if ((gatewayUuid == null)) throw Util.missingProperty(
                    "gatewayUuid",
                    "gatewayUuid",
                    reader
                ) else gatewayUuid,
                if ((attributes == null)) throw Util.missingProperty(
                    "attributes",
                    "attributes",
                    reader
                ) else attributes,
                sn,
                mask,
                null
            )
        }
        // handle service directly
        result.service = service ?: result.service
        // service was overwritten only if JSON held it; otherwise the value set during
        // construction remains.
        return result
    }

    /**
     * Writes all six keys, including service, so fromJson above can read the output back; a null
     * value itself is rejected, so use nullSafe.
     */
    override fun toJson(writer: JsonWriter, value: NDEcnGenericDeviceAssociationConfig?) {
        Objects.requireNonNull(value, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(writer, value!!.name)
        writer.name("model")
        nDDeviceModelAdapter.toJson(writer, value.model)
        writer.name("gatewayUuid")
        stringAdapter.toJson(writer, value.gatewayUuid)
        writer.name("attributes")
        eCNDeviceAssociationAttrsAdapter.toJson(writer, value.attributes)
        writer.name("sn")
        stringAdapter.toJson(writer, value.sn)
        writer.name("service")
        configServiceAdapter.toJson(writer, value.service)

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(NDEcnGenericDeviceAssociationConfig)"
    }
}
