/*
 * Converts HistoricalDataSets to and from a JSON object with the keys gatewayUuid, deviceUuid and
 * data. Both UUID strings share one String adapter. The data array goes through a
 * List<HistoricalData> adapter from Moshi, which passes each element to an HistoricalData adapter.
 * fromJson gathers the three values in locals and constructs the object only after endObject, so
 * all three keys are required and none may be null. toJson writes them in that fixed order.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.hitsorical

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types.newParameterizedType
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import io.mirilin.product.ecogenie.services.device.model.v1.hitsorical.HistoricalDataSets.HistoricalData

class HistoricalDataSetsJsonAdapter(moshi: Moshi) : JsonAdapter<HistoricalDataSets>() {
     /**
      * Index order matters: selectName returns 0, 1 or 2 for these names in this order, and the
      * when branches below rely on it.
      */
     private val options: Options = Options.of("gatewayUuid", "deviceUuid", "data")
    
     private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "gatewayUuid")
    
     private val listOfHistoricalDataAdapter: JsonAdapter<List<HistoricalData>> =
        moshi.adapter<List<HistoricalData>>(
            newParameterizedType(List::class.java,
                HistoricalData::class.java), emptySet(), "data")
    
    override fun toString(): String = "GeneratedJsonAdapter(HistoricalDataSets)"

     override fun fromJson(reader: JsonReader): HistoricalDataSets {
        var gatewayUuid: String? = null
        var deviceUuid: String? = null
        var data_: List<HistoricalData>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> gatewayUuid = stringAdapter.fromJson(reader) ?: throw unexpectedNull("gatewayUuid", "gatewayUuid",
                    reader)
                1 -> deviceUuid = stringAdapter.fromJson(reader) ?: throw unexpectedNull("deviceUuid", "deviceUuid",
                    reader)
                // An explicit null array throws, but an empty array [] passes and yields an empty
                // list.
                2 -> data_ = listOfHistoricalDataAdapter.fromJson(reader) ?: throw unexpectedNull("data_", "data",
                    reader)
                 else -> {
                     // Unknown keys are skipped together with their whole value, nested objects
                     // included.
                     reader.skipName()
                     reader.skipValue()
                 }
             }
         }
         reader.endObject()
        // If any of the three keys is absent from the input, missingProperty throws here, checked
        // in declaration order.
        return HistoricalDataSets(
            gatewayUuid = gatewayUuid ?: throw missingProperty("gatewayUuid", "gatewayUuid", reader),
            deviceUuid = deviceUuid ?: throw missingProperty("deviceUuid", "deviceUuid", reader),
            data = data_ ?: throw missingProperty("data_", "data", reader)
        )
    }

     override fun toJson(writer: JsonWriter, value: HistoricalDataSets?) {
        if (value == null) {
             throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
         }
         writer.beginObject()
         writer.name("gatewayUuid")
        stringAdapter.toJson(writer, value.gatewayUuid)
        writer.name("deviceUuid")
        stringAdapter.toJson(writer, value.deviceUuid)
        writer.name("data")
        listOfHistoricalDataAdapter.toJson(writer, value.data)
        writer.endObject()
     }
}
