/*
 * Converts RTUModbusAttrs to and from a JSON object with one required key, "setting". Its value is
 * a nested object handled by the Settings adapter obtained from moshi. Other keys are skipped, and
 * transport is not part of the JSON.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.RTUModbusAttrs.Settings

class RTUModbusAttrsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RTUModbusAttrs>() {
    private val options: JsonReader.Options = JsonReader.Options.of("setting")

    /**
     * Looked up from moshi once per adapter instance, so the nested fields are parsed and checked
     * by whatever adapter moshi returns for Settings.
     */
    private val settingsAdapter: JsonAdapter<Settings> = moshi.adapter(Settings::class.java, emptySet(),
            "setting")

    override fun fromJson(reader: JsonReader): RTUModbusAttrs {
        reader.beginObject()

        var setting: Settings? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null for setting throws at once, while a missing key throws only after
                // endObject.
                0 -> setting = settingsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("setting", "setting",
                        reader)
            }
        }
        reader.endObject()
        return RTUModbusAttrs(setting = setting ?: throw Util.missingProperty("setting", "setting", reader))
    }

    override fun toJson(writer: JsonWriter, attrs: RTUModbusAttrs?) {
        if (attrs == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("setting")
        settingsAdapter.toJson(writer, attrs.setting)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RTUModbusAttrs)"
}
