/*
 * Converts UsageReport objects to and from six-key JSON objects, handing each value to a
 * sub-adapter that Moshi supplies once, when this adapter is built. fromJson reads the keys in any
 * order into local variables and uses a bitmask to record whether icon and publishedAt appeared.
 * It then calls the constructor directly, or calls the Kotlin default-argument constructor through
 * reflection so that absent properties take their defaults. toJson always writes all six keys in a
 * fixed order.
 */
package io.mirilin.product.ecogenie.services.post.model.v2

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class UsageReportJsonAdapter(moshi: Moshi) : JsonAdapter<UsageReport>() {
  /**
   * The position of each name is the index that selectName returns, and it must match the when
   * branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name",
      "icon", "publishedAt", "format", "report")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter<String>(String::class.java, emptySet(), "id")

  private val longAdapter: JsonAdapter<Long> =
      moshi.adapter<Long>(Long::class.java, emptySet(), "publishedAt")

  private val postFormatAdapter: JsonAdapter<PostFormat> =
      moshi.adapter<PostFormat>(PostFormat::class.java, emptySet(), "format")

  private val reportAdapter: JsonAdapter<UsageReport.Report> =
      moshi.adapter<UsageReport.Report>(UsageReport.Report::class.java, emptySet(), "report")

  @Volatile
  private var constructorRef: Constructor<UsageReport>? = null

  override fun toString(): String = "GeneratedJsonAdapter(UsageReport)"

  override fun fromJson(reader: JsonReader): UsageReport {
    var id: String? = null
    var name: String? = null
    var icon: String? = null
    // Starts at 0L rather than null because it is passed to a primitive long parameter through
    // reflection even when absent, and a null could not be unboxed there.
    var publishedAt: Long? = 0L
    var format: PostFormat? = null
    var report: UsageReport.Report? = null
    // All bits set means every defaulted parameter is still missing. Reading icon clears bit value
    // 4 and reading publishedAt clears bit value 8.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null throws immediately, while an absent key is reported only after
          // the whole object has been read.
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
              reader)
        }
        1 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
              "name", reader)
        }
        2 -> {
          icon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("icon",
              "icon", reader)
          mask0 = mask0 and (4.inv())
        }
        3 -> {
          publishedAt = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "publishedAt", "publishedAt", reader)
          mask0 = mask0 and (8.inv())
        }
        4 -> {
          format = postFormatAdapter.fromJson(reader) ?: throw
          Util.unexpectedNull("format", "format", reader)
        }
        5 -> {
          report = reportAdapter.fromJson(reader) ?: throw Util.unexpectedNull("report",
              "report", reader)
        }
        else -> { /* NOP */
        }
      }
    }
    reader.endObject()
    // -1 with bits 4 and 8 cleared is -13, so this branch runs only when both icon and publishedAt
    // were present. A repeated key just overwrites the earlier value.
    if (mask0 == -13) {
      // All parameters with defaults are non-null, we can take the fast path.
      return UsageReport(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          name = name ?: throw Util.missingProperty("name", "name", reader),
          icon = icon as String,
          publishedAt = publishedAt!!,
          format = format ?: throw Util.missingProperty("format", "format",
              reader),
          report = report ?: throw Util.missingProperty("report", "report",
              reader)
      )
    } else {
      val localConstructor: Constructor<UsageReport>? = this.constructorRef
      // The types must mirror UsageReport's constructor in order, followed by the int mask and the
      // marker class. A set bit makes that parameter take its default. For example, mask0 = -9
      // (only publishedAt read) gives icon its default even though null is passed.
      return (localConstructor ?: UsageReport::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, String::class.java, Long::class.javaPrimitiveType,
              PostFormat::class.java, UsageReport.Report::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }).newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          name ?: throw Util.missingProperty("name", "name", reader),
          icon,
          publishedAt,
          format ?: throw Util.missingProperty("format", "format", reader),
          report ?: throw Util.missingProperty("report", "report", reader),
          mask0,
          null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: UsageReport?) {
    value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("icon")
    stringAdapter.toJson(writer, value_.icon)
    writer.name("publishedAt")
    longAdapter.toJson(writer, value_.publishedAt)
    writer.name("format")
    postFormatAdapter.toJson(writer, value_.format)
    writer.name("report")
    reportAdapter.toJson(writer, value_.report)
    writer.endObject()
  }
}
