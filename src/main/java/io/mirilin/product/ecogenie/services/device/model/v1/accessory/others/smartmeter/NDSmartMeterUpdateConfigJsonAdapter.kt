/*
 * Converts NDSmartMeterUpdateConfig to and from JSON holding name and attributes. hostUuid is
 * neither read nor written, so decoded objects always get its default empty string. fromJson uses
 * a bit mask to track which defaulted parameters were supplied. It then chooses between the plain
 * constructor and Kotlin's synthetic defaults constructor, which is found once by reflection and
 * cached in constructorRef.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.others.smartmeter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NDSmartMeterUpdateConfigJsonAdapter(moshi: Moshi) :
    JsonAdapter<NDSmartMeterUpdateConfig>() {
    private val options: JsonReader.Options = JsonReader.Options.of("name", "attributes")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "name"
    )

    private val nullableAttributesAdapter: JsonAdapter<NDSmartMeterUpdateConfig.Attributes?> =
        moshi.adapter(
            NDSmartMeterUpdateConfig.Attributes::class.java,
            emptySet(),
            "attributes"
        )

    override fun toString(): String = "GeneratedJsonAdapter(NDSmartMeterUpdateConfig)"

    override fun fromJson(reader: JsonReader): NDSmartMeterUpdateConfig {
        reader.beginObject()
        var name: String? = null
        var attributes: NDSmartMeterUpdateConfig.Attributes? = null
        // All bits start set, meaning every defaulted parameter uses its default, and clearing a
        // bit marks that parameter as supplied.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> name = nullableStringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("name", "name", reader)
                1 -> {
                    attributes = nullableAttributesAdapter.fromJson(reader)
                    // As nullable, if "attributes" was encountered multiple times in the incoming
                    // data it has no effect on the mask

                    mask0 = mask0 and 4.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (name == null) throw Util.missingProperty("name", "name", reader)
        // -5 means attributes was present, so the plain constructor takes it and hostUuid falls
        // back to "".
        return if (mask0 == -5) {
            NDSmartMeterUpdateConfig(
                name = name as String,
                attributes = attributes
            )
        } else {
            // Otherwise mask0 is still -1, and the defaults constructor receives null placeholders
            // for hostUuid and attributes. The set bits make Kotlin substitute "" and null for
            // them. The final null fills the DefaultConstructorMarker slot.
            @Suppress("UNCHECKED_CAST")
            (this.constructorRef ?:
            NDSmartMeterUpdateConfig::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                NDSmartMeterUpdateConfig.Attributes::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            )
                .also { this.constructorRef = it }).newInstance(
                name,
                null,
                attributes,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, config: NDSmartMeterUpdateConfig?) {
        if (config == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(writer, config.name)
        writer.name("attributes")
        nullableAttributesAdapter.toJson(writer, config.attributes)
        writer.endObject()
    }

    /**
     * Volatile so that a constructor looked up on one thread is visible to others. Concurrent
     * first calls may each repeat the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<NDSmartMeterUpdateConfig>? = null
}
