/*
 * Reads and writes NDServiceV2 as a flat JSON object of nine keys. Each value goes to a Moshi
 * adapter chosen by its type, and permissions goes to the NDServicePermissions adapter. fromJson
 * keeps one nullable local per field, fills it whenever its key is met, in any order, and builds
 * the service after endObject. The four strings, status and permissions must be present and
 * non-null, while the URL, description and redirect flag may be absent or null. toJson names all
 * nine keys in a fixed order.
 */
package io.mirilin.product.ecogenie.services.store.model.v2

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

/**
 * CLASS:   NDServiceV2JsonAdapter
 *
 * PURPOSE: JSON adapter for NDServiceV2.
 *
 */
public class NDServiceV2JsonAdapter(
  moshi: Moshi,
) : JsonAdapter<NDServiceV2>() {
  /**
   * Each name's position here is the index selectName returns. The branches of fromJson match
   * these indexes, from 0 (uuid) to 8 (permissions).
   */
  private val options: JsonReader.Options = JsonReader.Options.of("uuid", "name", "icon", "summary",
      "status", "activatePageUrl", "activateDescription", "isRedirected", "permissions")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "uuid")

  private val enabledStateAdapter: JsonAdapter<NDServiceV2.EnabledState> =
      moshi.adapter(NDServiceV2.EnabledState::class.java, emptySet(), "status")

  /**
   * activatePageUrl and activateDescription share this adapter; unlike stringAdapter, a JSON null
   * here is kept instead of rejected.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "activatePageUrl")

  /**
   * javaObjectType asks for the boxed Boolean, so a JSON null yields null rather than failing as a
   * primitive would.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "isRedirected")

  private val nDServicePermissionsAdapter: JsonAdapter<NDServicePermissions> =
      moshi.adapter(NDServicePermissions::class.java, emptySet(), "permissions")

  public override fun fromJson(reader: JsonReader): NDServiceV2 {
    var uuid: String? = null
    var name: String? = null
    var icon: String? = null
    var summary: String? = null
    var status: NDServiceV2.EnabledState? = null
    var activatePageUrl: String? = null
    var activateDescription: String? = null
    var isRedirected: Boolean? = null
    var permissions: NDServicePermissions? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 ->
            {
              uuid = stringAdapter.fromJson(reader) ?: throw unexpectedNull("uuid", "uuid", reader)
            }
        1 ->
            {
              name = stringAdapter.fromJson(reader) ?: throw unexpectedNull("name", "name", reader)
            }
        2 ->
            {
              icon = stringAdapter.fromJson(reader) ?: throw unexpectedNull("icon", "icon", reader)
            }
        3 ->
            {
              summary = stringAdapter.fromJson(reader) ?: throw unexpectedNull("summary", "summary",
                  reader)
            }
        4 ->
            {
              // Decoding of status values is left to whatever adapter Moshi has for EnabledState;
              // a JSON null here is rejected.
              status = enabledStateAdapter.fromJson(reader) ?: throw unexpectedNull("status",
                  "status", reader)
            }
        5 -> {
          // There is no null check, so an explicit null leaves the field null, just as leaving the
          // key out does.
          activatePageUrl = nullableStringAdapter.fromJson(reader)
        }
        6 -> {
          activateDescription = nullableStringAdapter.fromJson(reader)
        }
        7 -> {
          isRedirected = nullableBooleanAdapter.fromJson(reader)
        }
        8 ->
            {
              permissions = nDServicePermissionsAdapter.fromJson(reader) ?: throw unexpectedNull("permissions",
                  "permissions", reader)
            }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are consumed together with their whole value, nested objects included, so
          // extra fields in the input do not break parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Each required field is checked in turn and the first missing one throws. For example, a
    // service read from {"uuid":"a"} alone fails on the name line.
    return NDServiceV2(
        uuid = uuid ?: throw missingProperty("uuid", "uuid", reader),
        name = name ?: throw missingProperty("name", "name", reader),
        icon = icon ?: throw missingProperty("icon", "icon", reader),
        summary = summary ?: throw missingProperty("summary", "summary", reader),
        status = status ?: throw missingProperty("status", "status", reader),
        activatePageUrl = activatePageUrl,
        activateDescription = activateDescription,
        isRedirected = isRedirected,
        permissions = permissions ?: throw missingProperty("permissions", "permissions", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: NDServiceV2?) {
    // A null service is refused; callers that need null output wrap this adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("uuid")
    stringAdapter.toJson(writer, value_.uuid)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("icon")
    stringAdapter.toJson(writer, value_.icon)
    writer.name("summary")
    stringAdapter.toJson(writer, value_.summary)
    writer.name("status")
    enabledStateAdapter.toJson(writer, value_.status)
    writer.name("activatePageUrl")
    nullableStringAdapter.toJson(writer, value_.activatePageUrl)
    writer.name("activateDescription")
    nullableStringAdapter.toJson(writer, value_.activateDescription)
    writer.name("isRedirected")
    nullableBooleanAdapter.toJson(writer, value_.isRedirected)
    writer.name("permissions")
    nDServicePermissionsAdapter.toJson(writer, value_.permissions)
    writer.endObject()
  }

  public override fun toString(): String = "GeneratedJsonAdapter(NDServiceV2)"
}
