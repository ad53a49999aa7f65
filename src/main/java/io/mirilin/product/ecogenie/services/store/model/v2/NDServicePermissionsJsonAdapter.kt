/*
 * Reads and writes NDServicePermissions as a JSON object with two required string-array keys,
 * deviceData and deviceControl. One Moshi list-of-String adapter serves both keys. fromJson stores
 * each list when its key appears and skips unknown keys with their values. It checks that both
 * were seen only after endObject, so key order in the input does not matter.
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
 * CLASS:   NDServicePermissionsJsonAdapter
 *
 * PURPOSE: JSON adapter for NDServicePermissions.
 *
 */
public class NDServicePermissionsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<NDServicePermissions>() {
  private val options: JsonReader.Options = JsonReader.Options.of("deviceData", "deviceControl")

  /**
   * The "deviceData" name only goes into the lookup; deviceControl uses the same adapter because
   * both fields have type List<String>.
   */
  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(newParameterizedType(List::class.java, String::class.java), emptySet(),
      "deviceData")

  public override fun fromJson(reader: JsonReader): NDServicePermissions {
    var deviceData: List<String>? = null
    var deviceControl: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Indexes 0 and 1 follow the order of names in options, so reordering options means swapping
      // these branches.
      when (reader.selectName(options)) {
        0 ->
            {
              deviceData = listOfStringAdapter.fromJson(reader) ?: throw unexpectedNull("deviceData",
                  "deviceData", reader)
            }
        1 ->
            {
              deviceControl = listOfStringAdapter.fromJson(reader) ?: throw unexpectedNull("deviceControl", "deviceControl",
                  reader)
            }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For {"deviceData":[]}, deviceControl is still null here and missingProperty throws; an empty
    // array itself is accepted.
    return NDServicePermissions(
        deviceData = deviceData ?: throw missingProperty("deviceData", "deviceData", reader),
        deviceControl = deviceControl ?: throw missingProperty("deviceControl", "deviceControl",
            reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: NDServicePermissions?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("deviceData")
    listOfStringAdapter.toJson(writer, value_.deviceData)
    writer.name("deviceControl")
    listOfStringAdapter.toJson(writer, value_.deviceControl)
    writer.endObject()
  }

  public override fun toString(): String = "GeneratedJsonAdapter(NDServicePermissions)"
}
