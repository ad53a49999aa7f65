/*
 * Converts NDFuelCellAssociationConfig to and from JSON objects with Moshi. The constructor looks
 * up one child adapter per property type. fromJson matches each key to an index, keeps the values
 * in locals, and then builds the object. Because name has a default, a bitmask records whether it
 * was read, which selects either the public constructor or the cached synthetic defaults
 * constructor. model and service are assigned after construction.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.fuelcell

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.NDEcnDeviceAssociationConfig
import io.mirilin.product.ecogenie.services.device.model.v1.enums.ConfigService
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

/**
 * @suppress
 */
class NDFuelCellAssociationConfigJsonAdapter: JsonAdapter<NDFuelCellAssociationConfig> {
    private lateinit var options: JsonReader.Options
    private lateinit var nullableStringAdapter: JsonAdapter<String?>
    private lateinit var stringAdapter: JsonAdapter<String>
    private lateinit var eCNDeviceAssociationAttrsAdapter: JsonAdapter<NDEcnDeviceAssociationConfig.ECNDeviceAssociationAttrs>
    private lateinit var nDDeviceModelAdapter: JsonAdapter<NDDeviceModel>
    private lateinit var configServiceAdapter: JsonAdapter<ConfigService>

    /**
     * Holds the synthetic defaults constructor. It is looked up on the first read that lacks a
     * name and reused afterwards. It is volatile so that a reference stored by one thread is
     * visible to others.
     */
    @Volatile
    private var constructorRef: Constructor<NDFuelCellAssociationConfig>? = null


    constructor(moshi: Moshi) {
        // This order fixes the indices that selectName returns: 0 is name and 4 is service.
        // Reordering these names requires reordering the when branches in fromJson.
        options = JsonReader.Options.of("name", "gatewayUuid", "attributes", "model", "service")
        // Both string adapters come from the same lookup. A JSON null for name is accepted as is,
        // while gatewayUuid is rejected by an explicit null check in fromJson.
        nullableStringAdapter = moshi.adapter(String::class.java, emptySet(), "name")
        stringAdapter = moshi.adapter(String::class.java, emptySet(), "gatewayUuid")

        eCNDeviceAssociationAttrsAdapter = moshi.adapter(NDEcnDeviceAssociationConfig.ECNDeviceAssociationAttrs::class.java, 
                emptySet(), "attributes")

        nDDeviceModelAdapter = moshi.adapter(NDDeviceModel::class.java, emptySet(), "model")

        configServiceAdapter = moshi.adapter(ConfigService::class.java, emptySet(), "service")
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(NDFuelCellAssociationConfig)"
    }

    override fun fromJson(reader: JsonReader): NDFuelCellAssociationConfig {
        var name: String? = null
        var gatewayUuid: String? = null
        var attributes: NDEcnDeviceAssociationConfig.ECNDeviceAssociationAttrs? = null
        var model: NDDeviceModel? = null
        var service: ConfigService? = null
        // All 32 bits start set. A parameter with a default clears its bit when it is read, and
        // only bit 0, for name, is ever cleared here.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                 -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                 }
                 0 -> {
                    name = nullableStringAdapter.fromJson(reader)
                     // Clears bit 0, turning -1 into -2 (0xfffffffe). This marks name as present
                     // even when its JSON value was null.
                     mask0 = mask0 and ((1).inv().toInt())
                 }
                 1 -> {
                    gatewayUuid = stringAdapter.fromJson(reader)
                    if (gatewayUuid == null) {
                        throw unexpectedNull("gatewayUuid", "gatewayUuid", reader)
                    }
                 }
                 2 -> {
                    attributes = eCNDeviceAssociationAttrsAdapter.fromJson(reader)
                    if (attributes == null) {
                        throw unexpectedNull("attributes", "attributes", reader)
                    }
                 }
                 3 -> {
                    model = nDDeviceModelAdapter.fromJson(reader)
                    if (model == null) {
                        throw unexpectedNull("model", "model", reader)
                    }
                 }
                 4 -> {
                    service = configServiceAdapter.fromJson(reader)
                    if (service == null) {
                        throw unexpectedNull("service", "service", reader)
                    }
                 }

            }
        }
        reader.endObject()
        // This is true only when name was read. For example, {"gatewayUuid":"g","attributes":{}}
        // leaves mask0 at -1 and takes the reflective path, so the declared default for name
        // applies.
        if (mask0 == 0xfffffffe.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly.
            if (gatewayUuid == null) {
        throw missingProperty("gatewayUuid", "gatewayUuid", reader)
            }
            if (attributes == null) {
        throw missingProperty("attributes", "attributes", reader)
            }
            val result = NDFuelCellAssociationConfig(
            name, 
            gatewayUuid,
            attributes)
            // model and service are not constructor parameters, so they are set afterwards. When a
            // key is absent, the value the constructed object already holds is kept.
            result.model = model ?: result.model//fallback to default
            result.service = service ?: result.service//fallback to default

            return result
        }
        // Reflectively invoke the synthetic defaults constructor.
        var localConstructor: Constructor<NDFuelCellAssociationConfig>? = this.constructorRef
        if (localConstructor == null) {
            // The parameters are the three declared ones, followed by the int defaults mask and
            // the DefaultConstructorMarker that Kotlin appends to a synthetic defaults
            // constructor.
            localConstructor = NDFuelCellAssociationConfig::class.java.getDeclaredConstructor(java.lang.String::class.java, java.lang.String::class.java, NDEcnDeviceAssociationConfig.ECNDeviceAssociationAttrs::class.java, java.lang.Integer.TYPE, DefaultConstructorMarker::class.java)
            this.constructorRef = localConstructor
        }
        // Passing mask0 with bit 0 still set makes the synthetic constructor substitute the
        // default for name, and the trailing null fills the marker slot. A missing gatewayUuid or
        // attributes throws before the call.
        val result = localConstructor!!.newInstance(
            name,
            gatewayUuid ?: throw missingProperty("gatewayUuid", "gatewayUuid", reader),
            attributes ?: throw missingProperty("attributes", "attributes", reader), 
        mask0, 
            null)
        (result.model) = model ?: result.model//fallback to default
        (result.service) = service ?: result.service//fallback to default

        return result
    }

    override fun toJson(writer: JsonWriter, value_: NDFuelCellAssociationConfig?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Every key is emitted in the same order as options. Whether a null name appears in the
        // output depends on the writer's serializeNulls setting.
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("gatewayUuid")
        stringAdapter.toJson(writer, value_.gatewayUuid)
        writer.name("attributes")
        eCNDeviceAssociationAttrsAdapter.toJson(writer, value_.attributes)
        writer.name("model")
        nDDeviceModelAdapter.toJson(writer, value_.model)
        writer.name("service")
        configServiceAdapter.toJson(writer, value_.service)
        writer.endObject()
    }
}
