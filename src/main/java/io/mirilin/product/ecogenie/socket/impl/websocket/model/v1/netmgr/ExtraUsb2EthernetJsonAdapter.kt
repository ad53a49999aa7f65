/*
 * Converts ExtraUsb2Ethernet to and from a JSON object with the keys uuid and usbEth. fromJson
 * walks the object's names through the options table and hands each value to a delegate adapter
 * built once in the constructor. It builds the result only after endObject, and toJson writes both
 * keys in a fixed order. uuid must be present and non-null, while usbEth may be absent or null.
 */
package io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.netmgr

import com.squareup.moshi.Types
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import io.mirilin.product.ecogenie.services.device.model.v1.gateway.Usb2Ethernet
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util

class ExtraUsb2EthernetJsonAdapter(moshi: Moshi) : JsonAdapter<ExtraUsb2Ethernet>() {

    /**
     * Each key's position here is the index selectName returns, so 0 must stay uuid and 1 usbEth
     * to match the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options
        .of("uuid", "usbEth")

    private val stringAdapter: JsonAdapter<String> = moshi
        .adapter(String::class.java, emptySet(), "uuid")

    private val nullableListOfUsb2EthernetAdapter: JsonAdapter<List<Usb2Ethernet>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Usb2Ethernet::class.java),
            emptySet(),
            "usbEth"
        )

    override fun toString(): String = "GeneratedJsonAdapter(ExtraUsb2Ethernet)"

    override fun fromJson(reader: JsonReader): ExtraUsb2Ethernet {
        var uuid: String? = null
        var usbEth: List<Usb2Ethernet>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for uuid fails here with a JsonDataException that names the path,
                // instead of later as a missing property.
                0 -> uuid = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("uuid", "uuid", reader)
                1 -> usbEth = nullableListOfUsb2EthernetAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Absence of uuid is detected only here, so an object without that key is rejected after
        // the whole object has been consumed.
        return ExtraUsb2Ethernet(
            uuid = uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
            usbEth = usbEth
        )
    }

    override fun toJson(writer: JsonWriter, value: ExtraUsb2Ethernet?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("uuid")
        stringAdapter.toJson(writer, value.uuid)
        writer.name("usbEth")
        nullableListOfUsb2EthernetAdapter.toJson(writer, value.usbEth)
        writer.endObject()
    }
}
