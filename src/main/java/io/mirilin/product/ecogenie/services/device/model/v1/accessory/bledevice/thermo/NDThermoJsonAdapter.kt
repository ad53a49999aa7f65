/*
 * Reads and writes NDThermo as a JSON object with uuid, name, onlineStatus and attributes, all
 * four required and non-null. Reading fills locals in any key order and skips unknown keys. After
 * endObject it checks every field and builds the object in one constructor call. The model key is
 * neither read nor written, since NDThermo fixes it to THERMO.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.bledevice.thermo

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.ThermoAttrs
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util

class NDThermoJsonAdapter(moshi: Moshi) : JsonAdapter<NDThermo>() {

    /**
     * The position of each key in this list is what selectName returns, matched by the when
     * branches in fromJson; -1 means an unknown key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "uuid",
        "name",
        "onlineStatus",
        "attributes"
    )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "uuid")
    private val onlineStatusAdapter: JsonAdapter<NDDevice.OnlineStatus> =
        moshi.adapter(NDDevice.OnlineStatus::class.java, emptySet(), "onlineStatus")
    /**
     * Attributes are decoded as ThermoAttrs, the type that NDThermo's base class is parameterised
     * with.
     */
    private val thermoAttrsAdapter: JsonAdapter<ThermoAttrs> =
        moshi.adapter(ThermoAttrs::class.java, emptySet(), "attributes")

    override fun fromJson(reader: JsonReader): NDThermo {
        var uuid: String? = null
        var name: String? = null
        var onlineStatus: NDDevice.OnlineStatus? = null
        var attributes: ThermoAttrs? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {

                // A null value throws unexpectedNull naming the key. A duplicate key just replaces
                // the earlier value.
                0 -> uuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uuid", "uuid", reader)

                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)

                2 -> onlineStatus = onlineStatusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("onlineStatus", "onlineStatus", reader)

                3 -> attributes = thermoAttrsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("attributes", "attributes", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Missing required keys are detected only here, after the whole object has been consumed,
        // so the reader is already past the object when missingProperty throws.
        reader.endObject()
        return NDThermo(
            uuid = uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            onlineStatus = onlineStatus ?: throw Util.missingProperty("onlineStatus", "onlineStatus", reader),
            attributes = attributes ?: throw Util.missingProperty("attributes", "attributes", reader)
        )
    }

    /**
     * Null input throws; callers that want null output must use nullSafe().
     */
    override fun toJson(writer: JsonWriter, thermo: NDThermo?) {
        if (thermo == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("uuid")
        stringAdapter.toJson(writer, thermo.uuid)
        writer.name("name")
        stringAdapter.toJson(writer, thermo.name)
        writer.name("onlineStatus")
        onlineStatusAdapter.toJson(writer, thermo.onlineStatus)
        writer.name("attributes")
        thermoAttrsAdapter.toJson(writer, thermo.attributes)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(NDThermo)"
}
