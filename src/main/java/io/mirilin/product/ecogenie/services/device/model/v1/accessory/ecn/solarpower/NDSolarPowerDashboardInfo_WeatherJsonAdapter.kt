/*
 * Converts NDSolarPowerDashboardInfo.Weather to and from a JSON object with an integer icon and a
 * string text. fromJson matches each key against options and hands its value to the Int or String
 * adapter from Moshi, skipping unknown keys. It builds Weather only after endObject, so both
 * fields must be set by then. toJson writes both keys in a fixed order.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.solarpower

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util

class NDSolarPowerDashboardInfo_WeatherJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NDSolarPowerDashboardInfo.Weather>() {
    /**
     * selectName returns a key's position in this list, so icon is 0 and text is 1, and the when
     * branches below depend on that order.
     */
    private val options: Options =
        Options.of("icon", "text")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "icon")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "text")

    override fun toString(): String = "GeneratedJsonAdapter(NDSolarPowerDashboardInfo.Weather)"

    override fun fromJson(reader: JsonReader): NDSolarPowerDashboardInfo.Weather {
        var icon: Int? = null
        var text: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for icon throws at once, and a repeated key overwrites the earlier
                // value.
                0 -> icon = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("icon", "icon",
                    reader)
                1 -> text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text",
                    reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reached only after the whole object is read, and an absent key throws via
        // Util.missingProperty; for example, an object holding only icon fails here on text.
        return NDSolarPowerDashboardInfo.Weather(
            icon = icon ?: throw Util.missingProperty("icon", "icon", reader),
            text = text ?: throw Util.missingProperty("text", "text", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: NDSolarPowerDashboardInfo.Weather?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("icon")
        intAdapter.toJson(writer, value.icon)
        writer.name("text")
        stringAdapter.toJson(writer, value.text)
        writer.endObject()
    }
}
