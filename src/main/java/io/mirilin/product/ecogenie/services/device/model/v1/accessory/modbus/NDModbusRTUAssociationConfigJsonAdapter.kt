/*
 * Reads and writes NDModbusRTUAssociationConfig as a JSON object with the keys name, model,
 * gatewayUuid, attributes and service. fromJson gathers the values into locals while it scans keys
 * in any order, and then builds the config through its constructor. Only after that does it assign
 * service, because the constructor takes no service argument. model, gatewayUuid and attributes
 * are required, name may be absent or null, and service is optional and falls back to the value
 * the constructor sets. toJson writes all five keys.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import io.mirilin.product.ecogenie.services.device.model.v1.enums.ConfigService
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel

class NDModbusRTUAssociationConfigJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NDModbusRTUAssociationConfig>() {
    /**
     * The when branches in fromJson depend on this order: name is 0, model 1, gatewayUuid 2,
     * attributes 3 and service 4.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("name", "model", "gatewayUuid", "attributes", "service")

    /**
     * This adapter is nullable, so a JSON null for name is stored as null instead of throwing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java,
        emptySet(), "name"
    )

    private val nDDeviceModelAdapter: JsonAdapter<NDDeviceModel> = moshi.adapter<NDDeviceModel>(
        NDDeviceModel::class.java,
        emptySet(), "model"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java,
        emptySet(), "gatewayUuid"
    )

    private val modbusRTUAttributesAdapter: JsonAdapter<ModbusRTUAttributes> =
        moshi.adapter<ModbusRTUAttributes>(
            ModbusRTUAttributes::class.java,
            emptySet(), "attributes"
        )

    private val configServiceAdapter: JsonAdapter<ConfigService> = moshi.adapter<ConfigService>(
        ConfigService::class.java,
        emptySet(), "service"
    )

    override fun fromJson(reader: JsonReader): NDModbusRTUAssociationConfig {
        var name: String? = null
        var model: NDDeviceModel? = null
        var gatewayUuid: String? = null
        var attributes: ModbusRTUAttributes? = null
        var service: ConfigService? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // There is no null check here, so an absent name and an explicit null both leave
                // name null.
                0 ->
                    name = nullableStringAdapter.fromJson(reader)
                1 ->
                    model = nDDeviceModelAdapter.fromJson(reader)
                        ?: throw unexpectedNull(
                            "model", "model", reader
                        )
                2 ->
                    gatewayUuid = stringAdapter.fromJson(reader)
                        ?: throw unexpectedNull(
                            "gatewayUuid", "gatewayUuid", reader
                        )
                3 ->
                    attributes = modbusRTUAttributesAdapter.fromJson(reader)
                        ?: throw unexpectedNull(
                            "attributes", "attributes", reader
                        )
                // An explicit null for service throws here, even though leaving the key out is
                // allowed.
                4 ->
                    service = configServiceAdapter.fromJson(reader)
                        ?: throw unexpectedNull(
                            "service", "service", reader
                        )

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absence is known only once all keys are read, so a missing model, gatewayUuid or
        // attributes is detected here and throws through missingProperty.
        val result_ = NDModbusRTUAssociationConfig(
            name = name,
            model = model
                ?: throw missingProperty("model", "model", reader),
            gatewayUuid = gatewayUuid
                ?: throw missingProperty("gatewayUuid", "gatewayUuid", reader),
            attributes = attributes
                ?: throw missingProperty("attributes", "attributes", reader),
        )
        // When the key was absent, the config keeps the ConfigService.MODBUS set by the
        // constructor. A service present in the JSON overrides it, so a payload naming another
        // ConfigService value ends up with that value.
        result_.service = service ?: result_.service
        return result_
    }

    override fun toJson(writer: JsonWriter, value_: NDModbusRTUAssociationConfig?) {
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("name")
        // Whether a null name still produces a "name" key in the output depends on the writer's
        // serializeNulls setting.
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("model")
        nDDeviceModelAdapter.toJson(writer, value_.model)
        writer.name("gatewayUuid")
        stringAdapter.toJson(writer, value_.gatewayUuid)
        writer.name("attributes")
        modbusRTUAttributesAdapter.toJson(writer, value_.attributes)
        writer.name("service")
        configServiceAdapter.toJson(writer, value_.service)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(NDModbusRTUAssociationConfig)"
}
