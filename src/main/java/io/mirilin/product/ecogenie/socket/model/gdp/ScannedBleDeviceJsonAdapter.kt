/*
 * Reads and writes ScannedBleDevice JSON with Moshi. fromJson walks the object once and stores
 * each recognised key through its field adapter, and the nested adv object goes through whatever
 * adapter Moshi supplies for AdvData. All three properties are required: a null adapter result
 * raises unexpectedNull at that key, and a key still absent at the end raises missingProperty.
 * toJson writes mac_address, rssi and adv in that order.
 */
package io.mirilin.product.ecogenie.socket.model.gdp

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ScannedBleDeviceJsonAdapter(moshi: Moshi) : JsonAdapter<ScannedBleDevice>() {

    /**
     * Indexes 0, 1 and 2 here are the branches matched in fromJson.
     */
    val options =
        JsonReader.Options.of("mac_address", "rssi", "adv")

    val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "macAddress")

    val intAdapter = moshi.adapter<Int>(Int::class.javaPrimitiveType, emptySet(), "rssi")

    val advDataAdapter = moshi.adapter<ScannedBleDevice.AdvData>(ScannedBleDevice.AdvData::class.java, emptySet(), "adv")

    override fun fromJson(reader: JsonReader): ScannedBleDevice {
        var macAddress: String? = null
        var rssi: Int? = null
        var adv: ScannedBleDevice.AdvData? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> macAddress = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "macAddress", "mac_address", reader
                )

                1 -> rssi = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "rssi", "rssi", reader
                )

                2 -> adv = advDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "adv", "adv", reader
                )

                -1 -> {
                  // selectName leaves an unmatched name unread, so both the name and its value are
                  // skipped before the next key.
                  reader.skipName()
                  reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"rssi": -60, "adv": {}} has no mac_address, so missingProperty is thrown
        // for it before rssi is checked.
        return ScannedBleDevice(
            macAddress = macAddress ?: throw Util.missingProperty("macAddress", "mac_address", reader),
            rssi = rssi ?: throw Util.missingProperty("rssi", "rssi", reader),
            adv
                ?: throw Util.missingProperty("adv", "adv", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: ScannedBleDevice?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("mac_address")
        stringAdapter.toJson(writer, value.macAddress)
        writer.name("rssi")
        intAdapter.toJson(writer, value.rssi)
        writer.name("adv")
        advDataAdapter.toJson(writer, value.adv)
        writer.endObject()
    }

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(")
        append("ScannedBleDevice")
        append(')')
    }
}
