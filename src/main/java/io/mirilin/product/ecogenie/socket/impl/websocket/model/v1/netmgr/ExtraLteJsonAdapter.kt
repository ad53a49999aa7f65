/*
 * Maps ExtraLte to and from a JSON object with the keys uuid and lte, both required. fromJson
 * reads the keys in any order and skips unknown ones. toJson writes uuid, then lte.
 */
package io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.netmgr

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonWriter

class ExtraLteJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ExtraLte>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("uuid", "lte")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "uuid")

    /**
     * Reading of the nested lte object is handed to whatever adapter Moshi resolves for LteData.
     */
    private val lteDataAdapter: JsonAdapter<LteData> =
        moshi.adapter(LteData::class.java, emptySet(), "lte")

    override fun toString(): String = "GeneratedJsonAdapter(ExtraLte)"

    override fun fromJson(reader: JsonReader): ExtraLte {
        var uuid: String? = null
        var lte: LteData? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key present with a JSON null fails here with unexpectedNull. A key that never
            // appears is only reported after the whole object is read.
            when (reader.selectName(options)) {
                0 -> {
                    uuid = stringAdapter.fromJson(reader)
                           ?: throw Util.unexpectedNull("uuid", "uuid", reader)
                }
                1 -> {
                    lte = lteDataAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("lte", "lte", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // uuid is checked first, so when both keys are absent the error names uuid. A repeated key
        // keeps its last value.
        return ExtraLte(
            uuid = uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
            lte = lte ?: throw Util.missingProperty("lte", "lte", reader),
        )
    }

    override fun toJson(writer: JsonWriter, lte: ExtraLte?) {
        if (lte == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("uuid")
        stringAdapter.toJson(writer, lte.uuid)
        writer.name("lte")
        lteDataAdapter.toJson(writer, lte.lte)
        writer.endObject()
    }
}
