/*
 * Reads and writes NDCamUpdateConfig as a JSON object with only name and attributes; hostUuid is
 * never read or written, so a parsed config always gets the constructor's default for it. fromJson
 * records in mask0 which defaulted parameters it saw. When both keys were present it calls the
 * constructor directly; otherwise it calls the Kotlin defaults constructor through reflection,
 * which fills in every parameter whose mask bit is still set. That constructor is looked up once
 * and reused from constructorRef.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.others.cam

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NDCamUpdateConfigJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NDCamUpdateConfig>() {
    private val options: JsonReader.Options = JsonReader.Options.of("name", "attributes")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "name")

    private val nullableUpdateAttributesAdapter: JsonAdapter<NDCamUpdateConfig.UpdateAttributes?> = moshi.adapter(NDCamUpdateConfig.UpdateAttributes::class.java, emptySet(), "attributes")

    /**
     * Volatile so a constructor cached by one thread is seen by the others.
     */
    @Volatile
    private var constructorRef: Constructor<NDCamUpdateConfig>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(NDCamUpdateConfig)"
    }

    override fun fromJson(reader: JsonReader): NDCamUpdateConfig? {
        var name: String? = null
        var attributes: NDCamUpdateConfig.UpdateAttributes? = null
        // Bit 0 stands for name, bit 1 for hostUuid and bit 2 for attributes, following the
        // constructor's parameter order; a set bit means use the default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    attributes = nullableUpdateAttributesAdapter.fromJson(reader)
                    // 0x4 rather than 0x2 because attributes is the third parameter; bit 1, for
                    // hostUuid, is never cleared.
                    mask0 = mask0 and 0x4.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                    // Unknown name, skip it.
                }
            }
        }
        reader.endObject()
        // 0xfffffffa has every bit set except 0 and 2, meaning both keys were present. Example:
        // {"name":"x"} leaves mask0 at 0xfffffffe, so the reflective path runs and attributes
        // takes its default of null.
        if (mask0 == 0xfffffffa.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return NDCamUpdateConfig(
                name = name,
                attributes = attributes
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            val localConstructor = constructorRef ?:
            (NDCamUpdateConfig::class.java.getDeclaredConstructor(String::class.java, String::class.java, NDCamUpdateConfig.UpdateAttributes::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .apply { constructorRef = this })
            // hostUuid is passed as null with its mask bit still set, so the constructor replaces
            // it with its default; the final null fills the marker parameter.
            return localConstructor.newInstance(
                name,
                null, // hostUuid
                attributes,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: NDCamUpdateConfig?) {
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
