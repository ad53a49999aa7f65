/*
 * Converts NDServiceList to and from a JSON object whose one recognised key is "services". The
 * array itself is handed to a Moshi list adapter for NDServiceV2 elements. fromJson collects the
 * field while scanning keys and builds the object only after the closing brace, so a missing or
 * null list fails the whole read.
 */
package io.mirilin.product.ecogenie.services.store.model.v2

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types.newParameterizedType
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

/**
 * CLASS:   NDServiceListJsonAdapter
 *
 * PURPOSE: JSON adapter for NDServiceList.
 *
 */
public class NDServiceListJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<NDServiceList>() {
  private val options: JsonReader.Options = JsonReader.Options.of("services")

  private val listOfNDServiceV2Adapter: JsonAdapter<List<NDServiceV2>> =
      moshi.adapter(newParameterizedType(List::class.java, NDServiceV2::class.java), emptySet(),
      "services")

  public override fun fromJson(reader: JsonReader): NDServiceList {
    var services: List<NDServiceV2>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options: 0 for "services", or -1 for any other key.
      when (reader.selectName(options)) {
        0 ->
            {
              // A repeated "services" key overwrites the earlier list.
              services = listOfNDServiceV2Adapter.fromJson(reader) ?: throw unexpectedNull("services",
                  "services", reader)
            }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An empty object {} reaches this point with services still null, so the read throws.
    return NDServiceList(
        services = services ?: throw missingProperty("services", "services", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: NDServiceList?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("services")
    listOfNDServiceV2Adapter.toJson(writer, value_.services)
    writer.endObject()
  }

  public override fun toString(): String = "GeneratedJsonAdapter(NDServiceList)"
}
