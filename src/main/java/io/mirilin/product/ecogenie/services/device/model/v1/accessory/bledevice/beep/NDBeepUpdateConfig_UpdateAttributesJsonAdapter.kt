/*
 * Converts NDBeepUpdateConfig.UpdateAttributes to and from JSON with five optional, nullable keys.
 * fromJson clears one bit of a mask for each key it sees. When all five keys appeared it calls the
 * constructor directly; otherwise it goes through the default-argument constructor, found once by
 * reflection and cached in a volatile field. toJson always writes all five keys in a fixed order,
 * so output from this adapter reads back through the direct path.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.bledevice.beep

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NDBeepUpdateConfig_UpdateAttributesJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NDBeepUpdateConfig.UpdateAttributes>() {
    /**
     * The index of each name here is both its when branch and its mask bit: index n clears the bit
     * worth 2^n.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "airconBrand",
            "airconModel",
            "airconRemote",
            "airconInfo",
            "airconCapability",
        )

    /**
     * One adapter serves the four string fields.
     */
    private val nullableStringAdapter:
        JsonAdapter<String?>
    private val nullableCapabilityAdapter:
        JsonAdapter<Capability?>

    /**
     * The constructor is looked up on first use and shared between threads. A concurrent first use
     * only repeats the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<NDBeepUpdateConfig.UpdateAttributes>? = null

    init {
        val emptySet = emptySet<Annotation>()
        nullableStringAdapter =
            moshi.adapter(String::class.java, emptySet, "airconBrand")
        nullableCapabilityAdapter =
            moshi.adapter(Capability::class.java, emptySet, "airconCapability")
    }

    override fun fromJson(reader: JsonReader): NDBeepUpdateConfig.UpdateAttributes {
        reader.beginObject()
        // All bits start set, meaning no key has been seen yet.
        var mask = -1
        var airconBrand: String? = null
        var airconModel: String? = null
        var airconRemote: String? = null
        var airconInfo: String? = null
        var airconCapability: Capability? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    airconBrand = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    airconModel = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    airconRemote = nullableStringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    airconInfo = nullableStringAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    // Because a value is assigned and its bit cleared even when that value is
                    // null, the mask tells an explicit null apart from an absent key.
                    airconCapability = nullableCapabilityAdapter.fromJson(reader)
                    mask = mask and 16.inv()
                }
            }
        }
        reader.endObject()
        // 31.inv() means bits 0 through 4 are all cleared, so all five keys were present. For
        // {"airconBrand":"A","airconModel":"B"} the mask is -1 & ~1 & ~2 = -4, which takes the
        // reflective path with bits 2, 3 and 4 still set.
        if (mask == 31.inv()) {
            return NDBeepUpdateConfig.UpdateAttributes(
                airconBrand,
                airconModel,
                airconRemote,
                airconInfo,
                airconCapability,
            )
        } else {
            var localConstructor = constructorRef
            if (localConstructor == null) {
                // The parameter types must match the default-argument constructor exactly: the
                // five fields, then the Int mask, then the marker class. A mismatch makes
                // getDeclaredConstructor throw NoSuchMethodException.
                localConstructor = NDBeepUpdateConfig.UpdateAttributes::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, String::class.java, String::class.java, Capability::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER,
                )
                constructorRef = localConstructor
            }
            // The set bits in the mask make the constructor apply the declared defaults for
            // airconRemote, airconInfo and airconCapability in the example above. The trailing
            // null fills the marker parameter.
            return localConstructor.newInstance(
                airconBrand,
                airconModel,
                airconRemote,
                airconInfo,
                airconCapability,
                mask,
                null,
            )
        }
    }

    /**
     * A null value is rejected; a nullable value must go through nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: NDBeepUpdateConfig.UpdateAttributes?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("airconBrand")
        nullableStringAdapter.toJson(writer, value_.airconBrand)
        writer.name("airconModel")
        nullableStringAdapter.toJson(writer, value_.airconModel)
        writer.name("airconRemote")
        nullableStringAdapter.toJson(writer, value_.airconRemote)
        writer.name("airconInfo")
        nullableStringAdapter.toJson(writer, value_.airconInfo)
        writer.name("airconCapability")
        nullableCapabilityAdapter.toJson(writer, value_.airconCapability)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(NDBeepUpdateConfig.UpdateAttributes)"
}
