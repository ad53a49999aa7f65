/*
 * Converts Usb2Ethernet to and from JSON, with all four keys required and non-null. fromJson
 * accepts the keys in any order and skips unknown ones. It throws as soon as a value is an
 * explicit null. Once the object closes, it throws for the first absent key, checked in the order
 * usbIndex, ipAddr, macAddr, mask. toJson writes all four keys in that same order.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.gateway

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util

internal class Usb2EthernetJsonAdapter(moshi: Moshi) : JsonAdapter<Usb2Ethernet>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "usbIndex",
        "ipAddr",
        "macAddr",
        "mask"
    )

    /**
     * Obtained for the primitive int type, but the result is held as Int? so the null checks below
     * can run.
     */
    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaPrimitiveType, emptySet(), "usbIndex"
    )

    /**
     * ipAddr, macAddr and mask all share this one string adapter.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "ipAddr"
    )

    override fun fromJson(reader: JsonReader): Usb2Ethernet? {
        var usbIndex: Int? = null
        var ipAddr: String? = null
        var macAddr: String? = null
        var mask: String? = null

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    usbIndex = this.intAdapter.fromJson(reader)
                    // A null here comes from an explicit JSON null and fails at once, citing the
                    // property, the JSON name and the reader.
                    if (usbIndex == null) {
                        throw Util.unexpectedNull("usbIndex", "usbIndex", reader)
                    }
                }

                1 -> {
                    ipAddr = this.stringAdapter.fromJson(reader)
                    if (ipAddr == null) {
                        throw Util.unexpectedNull("ipAddr", "ipAddr", reader)
                    }
                }

                2 -> {
                    macAddr = this.stringAdapter.fromJson(reader)
                    if (macAddr == null) {
                        throw Util.unexpectedNull("macAddr", "macAddr", reader)
                    }
                }

                3 -> {
                    mask = this.stringAdapter.fromJson(reader)
                    if (mask == null) {
                        throw Util.unexpectedNull("mask", "mask", reader)
                    }
                }
            }
        }

        reader.endObject()

        // A null in these checks means the key never appeared; for example,
        // {"usbIndex":1,"ipAddr":"a"} fails on macAddr, the first absent key checked.
        if (usbIndex == null) {
            throw Util.missingProperty("usbIndex", "usbIndex", reader)
        }

        if (ipAddr == null) {
            throw Util.missingProperty("ipAddr", "ipAddr", reader)
        }

        if (macAddr == null) {
            throw Util.missingProperty("macAddr", "macAddr", reader)
        }

        if (mask == null) {
            throw Util.missingProperty("mask", "mask", reader)
        }

        // The checks above smart-cast the nullable locals, so they pass as non-null arguments.
        return Usb2Ethernet(
            usbIndex = usbIndex,
            ipAddr = ipAddr,
            macAddr = macAddr,
            mask = mask
        )
    }

    override fun toJson(writer: JsonWriter, ethernet: Usb2Ethernet?) {
        // Null input is rejected before anything is written.
        if (ethernet == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("usbIndex")
        intAdapter.toJson(writer, ethernet.usbIndex)
        writer.name("ipAddr")
        stringAdapter.toJson(writer, ethernet.ipAddr)
        writer.name("macAddr")
        stringAdapter.toJson(writer, ethernet.macAddr)
        writer.name("mask")
        stringAdapter.toJson(writer, ethernet.mask)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(Usb2Ethernet)"
    }
}
