/*
 * Converts NDThermoUpdateConfig to and from a JSON object with the keys "name" and "attributes",
 * using value adapters from the given Moshi instance. fromJson reads each key into a local and
 * notes in a bit mask whether attributes appeared. It then builds the result through either the
 * primary constructor or a cached reflective one. toJson always writes both keys in the same
 * order.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.bledevice.thermo

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class NDThermoUpdateConfigJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NDThermoUpdateConfig>() {
    /**
     * Index 0 is name and index 1 is attributes; any other key selects -1.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("name", "attributes")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "name")

    private val nullableUpdateAttributesAdapter:
            JsonAdapter<NDThermoUpdateConfig.UpdateAttributes?> =
        moshi.adapter(
            NDThermoUpdateConfig.UpdateAttributes::class.java,
            emptySet(),
            "attributes"
        )

    @Volatile
    private var constructorRef: Constructor<NDThermoUpdateConfig>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(NDThermoUpdateConfig)"
    }

    override fun fromJson(reader: JsonReader): NDThermoUpdateConfig {
        // Reading attributes clears the bit of value 4, so -1 means attributes was absent and -5
        // means it was read.
        var mask0 = -1
        var name: String? = null
        var attributes: NDThermoUpdateConfig.UpdateAttributes? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A JSON null for name fails here even though the adapter allows null; a
                    // missing name is caught after the loop.
                    name = nullableStringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("name", "name", reader)
                }

                1 -> {
                    attributes = nullableUpdateAttributesAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
            }
        }
        reader.endObject()
        // The check runs after endObject, so the whole object is consumed before a missing name is
        // reported.
        if (name == null) throw Util.missingProperty("name", "name", reader)

        // Parameters left unread keep their defaults through the synthetic constructor
        return if (mask0 != -5) {
            // Reached while the mask is still -1; the lookup asks for three parameters, the mask
            // and a marker, and the second parameter is always given null.
            val ctor: Constructor<NDThermoUpdateConfig> = constructorRef ?: NDThermoUpdateConfig::class.java
                .getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    NDThermoUpdateConfig.UpdateAttributes::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                .also { constructorRef = it }
            ctor.newInstance(name, null, attributes, mask0, null)
        } else {
            // Taken when attributes was read, including as JSON null; the second constructor
            // parameter keeps its Kotlin default.
            NDThermoUpdateConfig(name as String, attributes = attributes)
        }
    }

    override fun toJson(writer: JsonWriter, value_: NDThermoUpdateConfig?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("attributes")
        nullableUpdateAttributesAdapter.toJson(writer, value_.attributes)
        writer.endObject()
    }
}
