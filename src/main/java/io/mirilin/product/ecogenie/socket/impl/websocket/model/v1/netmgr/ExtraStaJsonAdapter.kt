/*
 * Maps ExtraSta to and from a JSON object with two required keys, uuid and sta. The sta value is
 * read into a StaModeData through the adapter Moshi resolves for that type. fromJson accepts the
 * keys in any order and skips unknown ones. toJson writes uuid, then sta.
 */
package io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.netmgr

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import io.mirilin.product.ecogenie.socket.model.stamode.StaModeData
import com.squareup.moshi.JsonWriter

class ExtraStaJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ExtraSta>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("uuid", "sta")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "uuid")

    private val staModeDataAdapter: JsonAdapter<StaModeData> =
        moshi.adapter(StaModeData::class.java, emptySet(), "sta")

    override fun toString(): String = "GeneratedJsonAdapter(ExtraSta)"

    override fun fromJson(reader: JsonReader): ExtraSta {
        var uuid: String? = null
        var staModeData: StaModeData? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A JSON null for either key throws unexpectedNull immediately. A repeated key simply
            // overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> {
                    uuid = stringAdapter.fromJson(reader)
                           ?: throw Util.unexpectedNull("uuid", "uuid", reader)
                }
                1 -> {
                    staModeData = staModeDataAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("sta", "sta", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absence is checked only after endObject, with uuid checked before sta, so an object
        // missing both reports uuid.
        return ExtraSta(
            uuid = uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
            sta = staModeData ?: throw Util.missingProperty("sta", "sta", reader),
        )
    }

    override fun toJson(writer: JsonWriter, sta: ExtraSta?) {
        // A null ExtraSta throws instead of being written as a JSON null. Wrapping the adapter
        // with nullSafe() is the way to allow one.
        if (sta == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("uuid")
        stringAdapter.toJson(writer, sta.uuid)
        writer.name("sta")
        this.staModeDataAdapter.toJson(writer, sta.sta)
        writer.endObject()

    }
}
