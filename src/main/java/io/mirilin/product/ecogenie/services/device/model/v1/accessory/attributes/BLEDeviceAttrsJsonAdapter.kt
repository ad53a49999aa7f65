/*
 * Moshi adapter that reads and writes BLEDeviceAttrs as a one-field JSON object. fromJson walks
 * the object, matches each name against a prebuilt options table, skips unknown keys and fails on
 * a null or absent macAddress; toJson writes that single field.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BLEDeviceAttrsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<BLEDeviceAttrs>() {
    private val options: JsonReader.Options = JsonReader.Options.of("macAddress")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "macAddress"
    )

    override fun fromJson(reader: JsonReader): BLEDeviceAttrs {
        var macAddress: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the option index, or -1 for an unknown key, whose name and value
            // are both skipped.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // An explicit JSON null is rejected here, while an absent key is caught after the
                // loop.
                0 -> macAddress = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "macAddress",
                        "macAddress", reader
                    )
            }
        }
        reader.endObject()
        // If macAddress appears more than once, the last value read is the one kept.
        return BLEDeviceAttrs(
            macAddress = macAddress
                ?: throw Util.missingProperty("macAddress", "macAddress", reader)
        )
    }

    override fun toJson(writer: JsonWriter,
        value_: BLEDeviceAttrs?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        with(writer) {
            beginObject()
            name("macAddress")
            stringAdapter.toJson(writer, value_.macAddress)
        }
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(BLEDeviceAttrs)"
}
