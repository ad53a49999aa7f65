/*
 * Converts NDSmartMeterUpdateConfig.Attributes to and from a JSON object with one required key,
 * skin. The skin value is handled by the SmartMeterAttrs.Skin adapter, which is fetched once from
 * the given Moshi. fromJson runs inside reader.run, so beginObject, hasNext and the skip calls all
 * act on the reader passed in.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.others.smartmeter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.SmartMeterAttrs

class NDSmartMeterUpdateConfig_AttributesJsonAdapter(moshi: Moshi) : JsonAdapter < NDSmartMeterUpdateConfig.Attributes > () {
    private val options = JsonReader.Options.of("skin")

    /**
     * Declared nullable so that a JSON null can reach the null check in fromJson.
     */
    private val skinAdapter = moshi.adapter<SmartMeterAttrs.Skin?>(
        SmartMeterAttrs.Skin::class.java, emptySet(), "skin"
    )

    override fun toString(): String = "GeneratedJsonAdapter(NDSmartMeterUpdateConfig.Attributes)"

    override fun toJson(writer: JsonWriter, attributes: NDSmartMeterUpdateConfig.Attributes?) {
        if (attributes == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("skin")
        skinAdapter.toJson(writer, attributes.skin)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): NDSmartMeterUpdateConfig.Attributes {
        return reader.run {
            beginObject()
            var skin: SmartMeterAttrs.Skin? = null
            while (hasNext()) {
                when (selectName(options)) {
                    0 -> {
                        skin = skinAdapter.fromJson(reader)
                        // An explicit null skin throws immediately, while a missing skin key is
                        // reported after the object closes.
                        if (skin == null) {
                            throw Util.unexpectedNull(
                                "skin", "skin", reader
                            )
                        }
                    }
                    -1 -> {
                        skipName()
                        skipValue()
                    }
                }
            }
            endObject()
            // The last expression in run becomes the return value. {} or an object holding only
            // unknown keys throws missingProperty for skin.
            NDSmartMeterUpdateConfig.Attributes(
                skin = skin ?: throw Util.missingProperty("skin", "skin", reader)
            )
        }
    }
}
