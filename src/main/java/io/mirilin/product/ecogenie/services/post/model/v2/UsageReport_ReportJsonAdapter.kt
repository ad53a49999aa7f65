/*
 * Converts UsageReport.Report objects to and from sixteen-key JSON objects, with each value
 * handled by a sub-adapter that Moshi supplies once, when this adapter is built. fromJson collects
 * the values by key, and a bitmask records which of the five defaulted properties appeared: total,
 * periods, previous, footer and locationKey. The object is then built directly, or through the
 * Kotlin default-argument constructor found by reflection and cached in a shared field. Every
 * other property is required and non-null. toJson writes all sixteen keys in a fixed order.
 */
package io.mirilin.product.ecogenie.services.post.model.v2

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel
import java.lang.reflect.Constructor

class UsageReport_ReportJsonAdapter(moshi: Moshi) : JsonAdapter<UsageReport.Report>() {
  /**
   * The position of each name is the index that selectName returns and must line up with the when
   * branches. For a defaulted property, the bit cleared in the mask is 1 shifted left by that
   * index.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "title",
      "deviceName", "total", "periods", "model", "deviceUuid", "startTime", "periodType", "periodLength", 
      "language", "imageUrl", "current", "previous", "footer", "locationKey")

  private val reportTypeAdapter: JsonAdapter<ReportType> =
      moshi.adapter<ReportType>(ReportType::class.java, emptySet(), "type")

  /**
   * One non-null String adapter serves title, deviceName, deviceUuid, periodType, periodLength,
   * language and imageUrl, so each of them rejects a JSON null.
   */
  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter<String>(String::class.java, emptySet(), "title")

  private val nullableListOfLabelValuePairAdapter: JsonAdapter<List<LabelValuePair>?> =
      moshi.adapter<List<LabelValuePair>?>(Types.newParameterizedType(List::class.java,
      LabelValuePair::class.java), emptySet(), "total")

  private val nullableListOfLabelValuesPairAdapter: JsonAdapter<List<LabelValuesPair>?>
      = moshi.adapter<List<LabelValuesPair>?>(Types.newParameterizedType(List::class.java,
      LabelValuesPair::class.java), emptySet(), "periods")

  private val nDDeviceModelAdapter: JsonAdapter<NDDeviceModel> =
      moshi.adapter<NDDeviceModel>(NDDeviceModel::class.java, emptySet(), "model")

  private val longAdapter: JsonAdapter<Long> =
      moshi.adapter<Long>(Long::class.java, emptySet(), "startTime")

  /**
   * This adapter has the same element type as the nullable one above, but current is required and
   * non-null, so an explicit JSON null throws here while total accepts it.
   */
  private val listOfLabelValuePairAdapter: JsonAdapter<List<LabelValuePair>> =
      moshi.adapter<List<LabelValuePair>>(Types.newParameterizedType(List::class.java,
      LabelValuePair::class.java), emptySet(), "current")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter<List<String>?>(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "previous")

  private val nullableListOfReportFooterAdapter: JsonAdapter<List<ReportFooter>?> =
      moshi.adapter<List<ReportFooter>?>(Types.newParameterizedType(List::class.java,
      ReportFooter::class.java), emptySet(), "footer")

  /**
   * Kept separate from stringAdapter because locationKey may be null, so a JSON null is stored
   * rather than rejected.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "locationKey")

  @Volatile
  private var constructorRef: Constructor<UsageReport.Report>? = null

  override fun toString(): String = "GeneratedJsonAdapter(UsageReport.Report)"

  override fun fromJson(reader: JsonReader): UsageReport.Report {
    var type: ReportType? = null
    var title: String? = null
    var deviceName: String? = null
    var total: List<LabelValuePair>? = null
    var periods: List<LabelValuesPair>? = null
    var model: NDDeviceModel? = null
    var deviceUuid: String? = null
    // Null is a workable start here because startTime has no default. An absent key throws
    // missingProperty before the reflective call, so null never reaches the primitive long
    // parameter.
    var startTime: Long? = null
    var periodType: String? = null
    var periodLength: String? = null
    var language: String? = null
    var imageUrl: String? = null
    var current: List<LabelValuePair>? = null
    var previous: List<String>? = null
    var footer: List<ReportFooter>? = null
    var locationKey: String? = null
    // Bit values cleared below are 8 for total, 16 for periods, 8192 for previous, 16384 for
    // footer and 32768 for locationKey, matching option indices 3, 4, 13, 14 and 15.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys and their values, including nested objects, are discarded, so extra
          // fields do not make parsing fail.
          reader.skipValue()
        }
        0 -> {
          type = reportTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
              "type", reader)
        }
        1 -> {
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
              "title", reader)
        }
        2 -> {
          deviceName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "deviceName", "deviceName", reader)
        }
        3 -> {
          // An explicit JSON null is stored and still clears the bit, so a present null overrides
          // the constructor's default, whereas an absent key keeps the default.
          total = nullableListOfLabelValuePairAdapter.fromJson(reader)
          mask0 = mask0 and (8.inv())
        }
        4 -> {
          periods = nullableListOfLabelValuesPairAdapter.fromJson(reader)
          mask0 = mask0 and (16.inv())
        }
        5 -> {
          model = nDDeviceModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("model",
              "model", reader)
        }
        6 -> {
          deviceUuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "deviceUuid", "deviceUuid", reader)
        }
        7 -> {
          startTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startTime",
              "startTime", reader)
        }
        8 -> {
          periodType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "periodType", "periodType", reader)
        }
        9 -> {
          periodLength = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "periodLength", "periodLength", reader)
        }
        10 -> {
          language = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "language", "language", reader)
        }
        11 -> {
          imageUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "imageUrl", "imageUrl", reader)
        }
        12 -> {
          current = listOfLabelValuePairAdapter.fromJson(reader) ?: throw
          Util.unexpectedNull("current", "current", reader)
        }
        13 -> {
          previous = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and (8192.inv())
        }
        14 -> {
          footer = nullableListOfReportFooterAdapter.fromJson(reader)
          mask0 = mask0 and (16384.inv())
        }
        15 -> {
          locationKey = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (32768.inv())
        }
        else -> { /* NOP */
        }
      }
    }
    // Required-property checks come only after the object has been fully read, because any key may
    // appear anywhere in it.
    reader.endObject()
    // The five bit values sum to 57368, and -1 minus 57368 is -57369. So the direct call happens
    // only when all five defaulted keys were present, even if some of them held null.
    if (mask0 == -57369) {
      // All parameters with defaults are non-null, we can take the fast path.
      return UsageReport.Report(
          type = type ?: throw Util.missingProperty("type", "type", reader),
          title = title ?: throw Util.missingProperty("title", "title", reader),
          deviceName = deviceName ?: throw Util.missingProperty("deviceName",
              "deviceName", reader),
          total = total,
          periods = periods,
          model = model ?: throw Util.missingProperty("model", "model", reader),
          deviceUuid = deviceUuid ?: throw Util.missingProperty("deviceUuid",
              "deviceUuid", reader),
          startTime = startTime ?: throw Util.missingProperty("startTime", "startTime",
              reader),
          periodType = periodType ?: throw Util.missingProperty("periodType",
              "periodType", reader),
          periodLength = periodLength ?: throw Util.missingProperty("periodLength", "periodLength", 
              reader),
          language = language ?: throw Util.missingProperty("language", "language",
              reader),
          imageUrl = imageUrl ?: throw Util.missingProperty("imageUrl", "imageUrl",
              reader),
          current = current ?: throw Util.missingProperty("current", "current", reader),
          previous = previous,
          footer = footer,
          locationKey = locationKey
      )
    } else {
      val localConstructor: Constructor<UsageReport.Report>? = this.constructorRef
      // The types must mirror the Report constructor's parameter order, with the erased List and
      // String classes used for generic and nullable parameters, then the int mask and the marker
      // class. For example, input containing only total and footer among the defaulted keys gives
      // mask0 = -1 - 8 - 16384 = -16393. periods, previous and locationKey then take their
      // defaults even though nulls are passed for them.
      return (localConstructor ?: UsageReport.Report::class.java.getDeclaredConstructor(
              ReportType::class.java, String::class.java, String::class.java,
              List::class.java, List::class.java, NDDeviceModel::class.java, String::class.java,
              Long::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java, 
              String::class.java, List::class.java, List::class.java, List::class.java,
              String::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }).newInstance(
          type ?: throw Util.missingProperty("type", "type", reader),
          title ?: throw Util.missingProperty("title", "title", reader),
          deviceName ?: throw Util.missingProperty("deviceName", "deviceName",
              reader),
          total,
          periods,
          model ?: throw Util.missingProperty("model", "model", reader),
          deviceUuid ?: throw Util.missingProperty("deviceUuid", "deviceUuid",
              reader),
          startTime ?: throw Util.missingProperty("startTime", "startTime", reader),
          periodType ?: throw Util.missingProperty("periodType", "periodType",
              reader),
          periodLength ?: throw Util.missingProperty("periodLength", "periodLength", 
              reader),
          language ?: throw Util.missingProperty("language", "language", reader),
          imageUrl ?: throw Util.missingProperty("imageUrl", "imageUrl", reader),
          current ?: throw Util.missingProperty("current", "current", reader),
          previous,
          footer,
          locationKey,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: UsageReport.Report?) {
    value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("type")
    reportTypeAdapter.toJson(writer, value_.type)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("deviceName")
    stringAdapter.toJson(writer, value_.deviceName)
    // Null values go to the nullable adapters. Whether they appear as JSON null or the key is
    // dropped depends on the writer's serializeNulls setting.
    writer.name("total")
    nullableListOfLabelValuePairAdapter.toJson(writer, value_.total)
    writer.name("periods")
    nullableListOfLabelValuesPairAdapter.toJson(writer, value_.periods)
    writer.name("model")
    nDDeviceModelAdapter.toJson(writer, value_.model)
    writer.name("deviceUuid")
    stringAdapter.toJson(writer, value_.deviceUuid)
    writer.name("startTime")
    longAdapter.toJson(writer, value_.startTime)
    writer.name("periodType")
    stringAdapter.toJson(writer, value_.periodType)
    writer.name("periodLength")
    stringAdapter.toJson(writer, value_.periodLength)
    writer.name("language")
    stringAdapter.toJson(writer, value_.language)
    writer.name("imageUrl")
    stringAdapter.toJson(writer, value_.imageUrl)
    writer.name("current")
    listOfLabelValuePairAdapter.toJson(writer, value_.current)
    writer.name("previous")
    nullableListOfStringAdapter.toJson(writer, value_.previous)
    writer.name("footer")
    nullableListOfReportFooterAdapter.toJson(writer, value_.footer)
    writer.name("locationKey")
    nullableStringAdapter.toJson(writer, value_.locationKey)
    writer.endObject()
  }
}
