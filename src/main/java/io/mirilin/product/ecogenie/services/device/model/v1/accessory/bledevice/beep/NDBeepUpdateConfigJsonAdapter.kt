/*
 * Converts NDBeepUpdateConfig to and from JSON using only the keys "name" and "attributes", so
 * this adapter never reads or writes hostUuid. fromJson records in a bit mask which keys appeared.
 * When both keys are present it calls the constructor directly; otherwise it calls, by reflection,
 * the constructor Kotlin provides for default arguments. That reflected constructor is cached in a
 * volatile field shared across calls.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.bledevice.beep

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NDBeepUpdateConfigJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NDBeepUpdateConfig>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "name",
            "attributes",
        )

    private val nullableStringAdapter:
        JsonAdapter<String?>
    private val nullableUpdateAttributesAdapter:
        JsonAdapter<NDBeepUpdateConfig.UpdateAttributes?>

    /**
     * The field is volatile so other threads see the cached constructor. A race between threads
     * only repeats the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<NDBeepUpdateConfig>? = null

    init {
        val emptySet = emptySet<Annotation>()
        nullableStringAdapter =
            moshi.adapter(String::class.java, emptySet, "name")
        nullableUpdateAttributesAdapter =
            moshi.adapter(NDBeepUpdateConfig.UpdateAttributes::class.java, emptySet, "attributes")
    }

    override fun fromJson(reader: JsonReader): NDBeepUpdateConfig {
        reader.beginObject()
        // The mask starts with every bit set. Clearing bit 0 (value 1) marks name as present and
        // clearing bit 2 (value 4) marks attributes, while bit 1 stays set because hostUuid is
        // never read.
        var mask = -1
        var name: String? = null
        var attributes: NDBeepUpdateConfig.UpdateAttributes? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    attributes = nullableUpdateAttributesAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
            }
        }
        reader.endObject()
        // 5.inv() is every bit set except bits 0 and 2, meaning both keys appeared. For example,
        // {"name":"x","attributes":null} takes this direct call, and hostUuid falls back to its
        // declared default.
        if (mask == 5.inv()) {
            return NDBeepUpdateConfig(
                name,
                attributes = attributes,
            )
        } else {
            // In the default-argument constructor, each set bit in the mask tells it to ignore the
            // passed argument and use the declared default. For example, with only "attributes"
            // present the mask is -5, so the name and hostUuid defaults are used and the null
            // passed for hostUuid is ignored.
            var localConstructor = constructorRef
            if (localConstructor == null) {
                localConstructor = NDBeepUpdateConfig::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, NDBeepUpdateConfig.UpdateAttributes::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER,
                )
                constructorRef = localConstructor
            }
            return localConstructor.newInstance(
                name,
                null,
                attributes,
                mask,
                null,
            )
        }
    }

    /**
     * Only name and attributes are written, so hostUuid does not survive a round trip through this
     * adapter.
     */
    override fun toJson(writer: JsonWriter, value_: NDBeepUpdateConfig?) {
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

    override fun toString(): String = "GeneratedJsonAdapter(NDBeepUpdateConfig)"
}
