/*
 * Maps PwdBoardDeviceAttrs to and from JSON with the keys "instanceCode" and "manufacturerName"
 * and the optional key "series". fromJson records in mask0 whether "series" appeared. If it did,
 * fromJson uses the plain constructor; if not, it uses a reflective default-argument constructor
 * cached in constructorRef. Both string keys are required on either path. toJson always writes all
 * three keys and writes series as JSON null when it is null.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PwdBoardDeviceAttrsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PwdBoardDeviceAttrs>() {
    private val options: JsonReader.Options = JsonReader.Options.of("instanceCode", "manufacturerName",
            "series")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "instanceCode")

    /**
     * Used only for series, where null is accepted as a value; the required fields go through
     * stringAdapter and throw on null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "series")

    @Volatile
    private var constructorRef: Constructor<PwdBoardDeviceAttrs>? = null

    override fun fromJson(reader: JsonReader): PwdBoardDeviceAttrs {
        reader.beginObject()

        var instanceCode: String? = null
        var manufacturerName: String? = null
        var series: String? = null
        // A bit mask of the parameters still to be defaulted, one bit per constructor parameter in
        // order; -1 starts with every bit set.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> instanceCode = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("instanceCode", "instanceCode", reader)
                1 -> manufacturerName = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("manufacturerName", "manufacturerName", reader)
                2 -> {
                    series = nullableStringAdapter.fromJson(reader)
                    // Clears bit 2 (0x4, the third parameter), so seeing "series", even with a
                    // null value, turns -1 into -5.
                    mask0 = mask0 and 0x00000004.inv()
                }
            }
        }
        reader.endObject()
        // Only -5 means series was given, so the plain constructor can take it directly.
        if (mask0 == -5) {
            return PwdBoardDeviceAttrs(
                instanceCode = instanceCode ?: throw Util.missingProperty("instanceCode", "instanceCode", reader),
                manufacturerName = manufacturerName ?: throw Util.missingProperty("manufacturerName",
                        "manufacturerName", reader),
                series = series
            )
        }
        // "series" was absent: let the synthetic defaults constructor fill it in
        val localConstructor = constructorRef ?: PwdBoardDeviceAttrs::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            constructorRef = it
        }
        // The missing-key checks run while the arguments are evaluated, so an absent required key
        // throws before any reflective call; the trailing null fills the marker parameter.
        return localConstructor.newInstance(instanceCode ?: throw Util.missingProperty("instanceCode", "instanceCode",
                reader), manufacturerName ?: throw Util.missingProperty("manufacturerName", "manufacturerName",
                reader), series, mask0, null)
    }

    override fun toJson(writer: JsonWriter, attrs: PwdBoardDeviceAttrs?) {
        if (attrs == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("instanceCode")
        stringAdapter.toJson(writer, attrs.instanceCode)
        writer.name("manufacturerName")
        stringAdapter.toJson(writer, attrs.manufacturerName)
        writer.name("series")
        nullableStringAdapter.toJson(writer, attrs.series)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PwdBoardDeviceAttrs)"
}
