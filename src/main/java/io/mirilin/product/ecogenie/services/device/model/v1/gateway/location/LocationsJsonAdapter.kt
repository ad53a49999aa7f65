/*
 * Converts Locations to and from a JSON object with one locations array, handing each element to
 * the List<Location> adapter from Moshi. Because the class gives locations a default, fromJson
 * records in mask0 whether the key was seen and picks a constructor accordingly. toJson always
 * writes the key, even for an empty list.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.gateway.location

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types.newParameterizedType
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class LocationsJsonAdapter(moshi: Moshi) : JsonAdapter<Locations>() {
     private val options: Options = Options.of("locations")
    
     private val listOfLocationAdapter: JsonAdapter<List<Location>> =
        moshi.adapter<List<Location>>(
            newParameterizedType(List::class.java,
                Location::class.java), emptySet(), "locations")
    
    override fun toString(): String = "GeneratedJsonAdapter(Locations)"

     override fun fromJson(reader: JsonReader): Locations {
        // All bits set means every defaulted parameter is still missing; bit 0 stands for
        // locations.
        var mask0 = -1
        var locations: List<Location>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    locations = listOfLocationAdapter.fromJson(reader) ?: throw unexpectedNull("locations", "locations",
                        reader)
                    // Clearing bit 0 turns -1 into -2, marking locations as supplied.
                    mask0 = mask0 and 1.inv()
                }
                 else -> {
                     reader.skipName()
                     reader.skipValue()
                 }
             }
         }
         reader.endObject()
        
         // -2 means locations was read, so the plain constructor is enough; for input {} mask0
         // stays -1 and the else branch runs.
         if (mask0 == -2) {
            return Locations(
                locations = locations as List<Location>
            )
        } else {
             // The looked-up constructor is cached in constructorRef, so later calls skip the
             // reflective lookup.
             @Suppress("UNCHECKED_CAST")
             val localConstructor: Constructor<Locations> = this.constructorRef ?:
                    Locations::class.java.getDeclaredConstructor(List::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Passing mask0 with bit 0 still set and a null locations makes the defaulting
            // constructor substitute emptyList(); the trailing null fills the marker parameter.
            return localConstructor.newInstance(
                locations,
                mask0,
                 null
             )
         }
    }

     override fun toJson(writer: JsonWriter, value: Locations?) {
        if (value == null) {
             throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
         }
         writer.beginObject()
         writer.name("locations")
        listOfLocationAdapter.toJson(writer, value.locations)
        writer.endObject()
     }
    
    @Volatile
    private var constructorRef: Constructor<Locations>? = null
}
