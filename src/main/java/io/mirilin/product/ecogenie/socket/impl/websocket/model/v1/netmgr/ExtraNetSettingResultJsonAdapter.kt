/*
 * Converts ExtraNetSettingResult to and from a JSON object in which only uuid is required and p2p
 * and sta are optional Code objects. fromJson reads the keys in any order and skips unknown ones.
 * toJson always writes uuid, p2p and sta in that order.
 */
package io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.netmgr

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonWriter

class ExtraNetSettingResultJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ExtraNetSettingResult>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("uuid", "p2p", "sta")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "uuid")

    /**
     * The same adapter serves both p2p and sta because they share the Code type.
     */
    private val nullableCodeAdapter: JsonAdapter<Code?> =
        moshi.adapter(Code::class.java, emptySet(), "p2p")

    override fun toString(): String = "GeneratedJsonAdapter(ExtraNetSettingResult)"

    override fun fromJson(reader: JsonReader): ExtraNetSettingResult {
        var uuid: String? = null
        var p2p: Code? = null
        var sta: Code? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    uuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uuid", "uuid", reader)
                }

                // Unlike uuid, a JSON null here is accepted and stored, so an absent key and an
                // explicit null both end up as null.
                1 -> p2p = nullableCodeAdapter.fromJson(reader)
                2 -> sta = nullableCodeAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ExtraNetSettingResult(
            uuid = uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
            p2p = p2p,
            sta = sta,
        )
    }

    override fun toJson(writer: JsonWriter, result: ExtraNetSettingResult?) {
        if (result == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("uuid")
        stringAdapter.toJson(writer, result.uuid)
        writer.name("p2p")
        // Null codes are written as JSON nulls, which the writer may drop unless serializeNulls is
        // enabled.
        nullableCodeAdapter.toJson(writer, result.p2p)
        writer.name("sta")
        nullableCodeAdapter.toJson(writer, result.sta)
        writer.endObject()
    }
}
