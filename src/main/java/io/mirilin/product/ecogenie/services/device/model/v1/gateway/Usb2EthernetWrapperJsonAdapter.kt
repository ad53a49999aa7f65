/*
 * Converts Usb2EthernetWrapper to and from a JSON object that holds a "usbEth" array, with each
 * element handled by the adapter Moshi resolves for Usb2Ethernet. The key must be present and
 * non-null, and unknown keys are skipped.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.gateway

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.util.Objects

internal class Usb2EthernetWrapperJsonAdapter(moshi: Moshi) : JsonAdapter<Usb2EthernetWrapper>() {
    private val options: JsonReader.Options = JsonReader.Options.of("usbEth")

    /**
     * Built for List<Usb2Ethernet>, so every element passes through Moshi's adapter for
     * Usb2Ethernet and any checks it makes apply to each entry.
     */
    private val listOfUsb2EthernetAdapter: JsonAdapter<List<Usb2Ethernet>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                Usb2Ethernet::class.java
            ),
            emptySet(), "usbEth"
        )

    override fun fromJson(reader: JsonReader): Usb2EthernetWrapper? {
        var usbEth: List<Usb2Ethernet>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    usbEth = this.listOfUsb2EthernetAdapter.fromJson(reader)
                    // An explicit null fails here, while an absent key is caught after endObject.
                    if (usbEth == null) {
                        throw Util.unexpectedNull("usbEth", "usbEth", reader)
                    }
                }
            }
        }
        reader.endObject()
        // An empty array passes this check and yields an empty list.
        if (usbEth != null) {
            return Usb2EthernetWrapper(usbEth)
        } else {
            throw Util.missingProperty("usbEth", "usbEth", reader)
        }
    }

    override fun toJson(writer: JsonWriter, wrapper: Usb2EthernetWrapper?) {
        Objects.requireNonNull(
            wrapper, "value_ was null! Wrap in .nullSafe() to write nullable values."
        )
        writer.beginObject()
        writer.name("usbEth")
        // requireNonNull above has already thrown on null, so this !! never throws.
        this.listOfUsb2EthernetAdapter.toJson(writer, wrapper!!.usbEth)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(Usb2EthernetWrapper)"
    }
}
