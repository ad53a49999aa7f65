/*
 * Converts NDGateway.Error to and from a JSON object whose single required key "ota" holds a
 * StatusCode, which the Kotlin property calls otaCode. fromJson rejects a null or absent value and
 * ignores any other keys, and toJson writes that one key back.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.gateway

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import io.mirilin.product.ecogenie.socket.impl.websocket.enums.StatusCode
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util
import java.util.Objects

internal class NDGateway_ErrorJsonAdapter(moshi: Moshi) : JsonAdapter<NDGateway.Error>() {
    private val options: JsonReader.Options = JsonReader.Options.of("ota")

    /**
     * The "otaCode" label here and in the errors below names the Kotlin property, while "ota" is
     * the JSON key.
     */
    private val statusCodeAdapter: JsonAdapter<StatusCode> = moshi.adapter(
        StatusCode::class.java,
        emptySet(), "otaCode"
    )

    override fun fromJson(reader: JsonReader): NDGateway.Error? {
        reader.beginObject()
        var otaCode: StatusCode? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    otaCode = this.statusCodeAdapter.fromJson(reader)
                    // A JSON null fails at once rather than leaving otaCode unset.
                    if (otaCode == null) {
                        throw Util.unexpectedNull("otaCode", "ota", reader)
                    }
                }
            }
        }
        reader.endObject()
        // A null at this point means the key never appeared, as in {} or {"other":1}, and it is
        // reported as a missing property.
        if (otaCode != null) {
            return NDGateway.Error(otaCode)
        } else {
            throw Util.missingProperty("otaCode", "ota", reader)
        }
    }

    override fun toJson(writer: JsonWriter, error: NDGateway.Error?) {
        Objects.requireNonNull(error, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("ota")
        this.statusCodeAdapter.toJson(writer, error?.otaCode)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(NDGateway.Error)"
    }
}
