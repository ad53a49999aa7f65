/*
 * Converts ModbusModelNumber to and from JSON with the keys id, name, description, modelNumber and
 * transport. Brand is neither read nor written, so a parsed object always has a null brand.
 * fromJson gathers each known key into a local and skips the rest. It builds the object after
 * endObject and fails if any required field is absent.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel
import java.lang.reflect.Constructor

// DO NOT MODIFY THE GENERATED CODE!!!
// DO NOT MODIFY THE GENERATED CODE!!!
// DO NOT MODIFY THE GENERATED CODE!!!
// DO NOT MODIFY THE GENERATED CODE!!!
class ModbusModelNumberJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ModbusModelNumber>() {
    /**
     * Option positions 0 to 4 must line up with the branches in fromJson; brand has no entry.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "name",
        "description",
        "modelNumber",
        "transport",
    )

    /**
     * This adapter is shared by id, name and modelNumber, which are all non-null strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "id",
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "description",
    )

    /**
     * Converts the transport enum; fromJson rejects a JSON null for it.
     */
    private val modbusTransportAdapter: JsonAdapter<NDDeviceModel.ModbusTransport> = moshi.adapter(
        NDDeviceModel.ModbusTransport::class.java,
        emptySet(),
        "transport",
    )

    @Volatile
    private var constructorRef: Constructor<ModbusModelNumber>? = null

    override fun toString(): String = "GeneratedJsonAdapter(" + "ModbusModelNumber" + ")"

    /**
     * For example, an object with id, name, modelNumber and transport but no description yields a
     * null description and a null brand. Leaving out modelNumber instead makes the call fail once
     * the object ends.
     */
    override fun fromJson(reader: JsonReader): ModbusModelNumber {
        var id: String? = null
        var name: String? = null
        var description: String? = null
        var modelNumber: String? = null
        var transport: NDDeviceModel.ModbusTransport? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                }
                1 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                        "name", reader)
                }
                2 -> {
                    description = nullableStringAdapter.fromJson(reader)
                }
                3 -> {
                    // An explicit null for a required string or for transport fails at that key,
                    // before any later keys are read.
                    modelNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "modelNumber", "modelNumber", reader)
                }
                4 -> {
                    transport = modbusTransportAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("transport", "transport", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required values are checked in declaration order, so the property reported as missing is
        // the first absent one among id, name, modelNumber and transport.
        return ModbusModelNumber(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            description = description,
            modelNumber = modelNumber ?: throw Util.missingProperty("modelNumber", "modelNumber",
                reader),
            transport = transport ?: throw Util.missingProperty("transport", "transport",
                reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ModbusModelNumber?) {
        // A null object is refused instead of being written as JSON null.
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.name("modelNumber")
        stringAdapter.toJson(writer, value_.modelNumber)
        writer.name("transport")
        // Keys are written in a fixed order and brand is left out, so a round trip through JSON
        // loses the brand.
        modbusTransportAdapter.toJson(writer, value_.transport)
        writer.endObject()
    }
}
