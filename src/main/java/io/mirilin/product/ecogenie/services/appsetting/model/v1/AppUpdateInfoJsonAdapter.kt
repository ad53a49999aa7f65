/*
 * Reads and writes AppUpdateInfo JSON with the optional keys android and ios. Unlike the other
 * adapters here, nothing is required: absent keys and JSON nulls both leave the field null, and
 * unknown keys are skipped.
 */
package io.mirilin.product.ecogenie.services.appsetting.model.v1

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi

public class AppUpdateInfoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AppUpdateInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("android", "ios")

  /**
   * One adapter serves both android and ios, since each key holds an UpdateVersion or null.
   */
  private val nullableUpdateVersionAdapter: JsonAdapter<UpdateVersion?> =
      moshi.adapter(UpdateVersion::class.java, emptySet(), "android")

  public override fun toString(): String = "GeneratedJsonAdapter(AppUpdateInfo)"

  public override fun fromJson(reader: JsonReader): AppUpdateInfo {
    var android: UpdateVersion? = null
    var ios: UpdateVersion? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> android = nullableUpdateVersionAdapter.fromJson(reader)
        1 -> ios = nullableUpdateVersionAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // There is no missing-property check, so {} yields an AppUpdateInfo with both fields null.
    return AppUpdateInfo(
        android = android,
        ios = ios,
        )
  }

  public override fun toJson(writer: JsonWriter, value_: AppUpdateInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("android")
    // A null field is handed to the nullable adapter rather than rejected.
    nullableUpdateVersionAdapter.toJson(writer, value_.android)
    writer.name("ios")
    nullableUpdateVersionAdapter.toJson(writer, value_.ios)
    writer.endObject()
  }
}
