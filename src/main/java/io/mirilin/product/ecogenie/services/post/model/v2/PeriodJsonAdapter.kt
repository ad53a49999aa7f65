/*
 * Converts a Period to and from a JSON object with three required string members: date, fee and
 * time. A single String adapter, created once in the constructor, reads and writes all three
 * members. The options table maps each member name to an index from 0 to 2, and the read loop
 * dispatches on that index. Reading fills nullable locals and builds the Period only after the
 * whole object has been consumed, so every check happens before construction.
 */
package io.mirilin.product.ecogenie.services.post.model.v2

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class PeriodJsonAdapter(moshi: Moshi) : JsonAdapter<Period>() {

    private val options : JsonReader.Options = JsonReader.Options.of("date", "fee", "time")

    private val stringAdapter : JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "date")

    override fun toString(): String {
        return "GeneratedJsonAdapter(Period)"
    }

    override fun fromJson(reader: JsonReader): Period {
        reader.beginObject()

        var date: String? = null
        var fee: String? = null
        var time: String? = null

        while (reader.hasNext()) {
            // selectName returns -1 for any name not in options. That name and its value are
            // skipped, so extra JSON members are ignored.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null fails at once, as unexpectedNull. If a key repeats, the
                // later value overwrites the earlier one.
                0 -> date = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date", "date", reader)
                1 -> fee = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fee", "fee", reader)
                2 -> time = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time", "time", reader)
            }
        }

        reader.endObject()

        // A member that never appeared fails here. For example, {"date":"a","fee":"b"} passes the
        // loop and then throws missingProperty for time.
        return Period(
            date = date ?: throw Util.missingProperty("date", "date", reader),
            fee = fee ?: throw Util.missingProperty("fee", "fee", reader),
            time = time ?: throw Util.missingProperty("time", "time", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Period?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()

        writer.name("date")
        stringAdapter.toJson(writer, value.date)

        writer.name("fee")
        stringAdapter.toJson(writer, value.fee)

        writer.name("time")
        stringAdapter.toJson(writer, value.time)

        writer.endObject()
    }

}
