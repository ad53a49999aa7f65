/*
 * Converts Location to and from a JSON object with the keys city and locationKey, using one shared
 * String adapter for both. fromJson collects each field in a local variable while walking the
 * object and builds the Location only once the object ends, so key order in the input does not
 * matter. toJson always writes city first, then locationKey. The selected flag takes no part in
 * either direction and comes back false.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.gateway.location

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class LocationJsonAdapter(moshi: Moshi) : JsonAdapter<Location>() {
     /**
      * selectName matches against these names: index 0 is city, 1 is locationKey, and -1 is any
      * other key.
      */
     private val options: Options = Options.of("city", "locationKey")
    
     private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "city")
    
    override fun toString(): String = "GeneratedJsonAdapter(Location)"

     override fun fromJson(reader: JsonReader): Location {
        var city: String? = null
        var locationKey: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws here, while an absent key is caught only after
                // endObject; a repeated key keeps its last value.
                0 -> city = stringAdapter.fromJson(reader) ?: throw unexpectedNull("city", "city", reader)
                1 -> locationKey = stringAdapter.fromJson(reader) ?: throw unexpectedNull("locationKey", "locationKey",
                    reader)
                 else -> {
                     reader.skipName()
                     reader.skipValue()
                 }
             }
         }
         reader.endObject()
        return Location(
            city = city ?: throw missingProperty("city", "city", reader),
            locationKey = locationKey ?: throw missingProperty("locationKey", "locationKey", reader)
        )
    }

     override fun toJson(writer: JsonWriter, value: Location?) {
        if (value == null) {
             throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
         }
         writer.beginObject()
         writer.name("city")
        stringAdapter.toJson(writer, value.city)
        writer.name("locationKey")
        stringAdapter.toJson(writer, value.locationKey)
        writer.endObject()
     }
    
    @Volatile
    private var constructorRef: Constructor<Location>? = null
}
