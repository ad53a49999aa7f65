/*
 * Converts one HistoricalData entry to and from a JSON object holding time and value. The Long and
 * String adapters come from Moshi. fromJson fills nullable locals so it can tell a missing key
 * from a present one. toJson writes time, then value.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.hitsorical

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import io.mirilin.product.ecogenie.services.device.model.v1.hitsorical.HistoricalDataSets.HistoricalData

class HistoricalDataSets_HistoricalDataJsonAdapter(moshi: Moshi) : JsonAdapter<HistoricalData>() {
     private val options: Options = Options.of("time", "value")
    
     private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java, emptySet(),
        "time")
    
     private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "value")
    
    override fun toString(): String = "GeneratedJsonAdapter(HistoricalDataSets.HistoricalData)"

     override fun fromJson(reader: JsonReader): HistoricalData {
        var time: Long? = null
        var value_: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A time missing from the object is caught after endObject, not here; with both
                // keys present, for example {"time":5,"value":"x"}, the result is
                // HistoricalData(5, "x").
                0 -> time = longAdapter.fromJson(reader) ?: throw unexpectedNull("time", "time", reader)
                1 -> value_ = stringAdapter.fromJson(reader) ?: throw unexpectedNull("value__", "value", reader)
                 else -> {
                     // Extra keys are ignored, so input carrying more fields than time and value
                     // still parses.
                     reader.skipName()
                     reader.skipValue()
                 }
             }
         }
         reader.endObject()
        // Neither field has a default, so a missing key throws missingProperty instead of building
        // a partial entry.
        return HistoricalData(
            time = time ?: throw missingProperty("time", "time", reader),
            value = value_ ?: throw missingProperty("value__", "value", reader)
        )
    }

     override fun toJson(writer: JsonWriter, value: HistoricalData?) {
        if (value == null) {
             throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
         }
         writer.beginObject()
         writer.name("time")
        longAdapter.toJson(writer, value.time)
        writer.name("value")
        stringAdapter.toJson(writer, value.value)
        writer.endObject()
     }
}
