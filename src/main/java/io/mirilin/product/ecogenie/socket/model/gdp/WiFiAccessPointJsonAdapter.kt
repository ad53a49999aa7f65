/*
 * Reads and writes WiFiAccessPoint JSON with Moshi. fromJson loops over the object's keys,
 * decoding ssid and wifi_security with one shared String adapter and rssi with the Int adapter. A
 * null result throws unexpectedNull naming that key, and any of the three keys still missing after
 * the loop throws missingProperty. toJson always writes ssid, rssi and wifi_security in that
 * order.
 */
package io.mirilin.product.ecogenie.socket.model.gdp

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WiFiAccessPointJsonAdapter(moshi: Moshi) : JsonAdapter<WiFiAccessPoint>() {

    /**
     * This order fixes the indexes 0 to 2 matched in fromJson, so adding a key means adding a
     * branch.
     */
    val options = JsonReader.Options.of("ssid", "rssi", "wifi_security")

    val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "ssid")

    /**
     * rssi uses the primitive int type because it is a required, non-null value.
     */
    val intAdapter = moshi.adapter<Int>(Int::class.javaPrimitiveType, emptySet(), "rssi")

    override fun fromJson(reader: JsonReader): WiFiAccessPoint {
        var ssid: String? = null
        var rssi: Int? = null
        var wifiSecurity: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> ssid = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("ssid", "ssid", reader)

                1 -> rssi = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("rssi", "rssi", reader)

                2 -> wifiSecurity = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "wifiSecurity",
                        "wifi_security",
                        reader
                    )

                -1 -> {
                  // selectName does not consume an unmatched name, so both it and its value are
                  // skipped here.
                  reader.skipName()
                  reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"ssid":"a","rssi":-70} ends the loop with wifiSecurity still null, so
        // missingProperty reports wifi_security.
        return WiFiAccessPoint(
            ssid = ssid ?: throw Util.missingProperty("ssid", "ssid", reader),
            rssi = rssi ?: throw Util.missingProperty("rssi", "rssi", reader),
            wifiSecurity = wifiSecurity
                ?: throw Util.missingProperty("wifiSecurity", "wifi_security", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: WiFiAccessPoint?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ssid")
        stringAdapter.toJson(writer, value.ssid)
        writer.name("rssi")
        intAdapter.toJson(writer, value.rssi)
        writer.name("wifi_security")
        stringAdapter.toJson(writer, value.wifiSecurity)
        writer.endObject()
    }

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(")
        append("WiFiAccessPoint")
        append(')')
    }
}
