/*
 * Converts GalbeRoList to and from a JSON object. Reading accepts the three keys in any order,
 * holds each value in a nullable local, and builds the object only after the closing brace.
 * Writing always emits the keys in one fixed order. Both ints share one Int adapter, and channels
 * go through a List<GalbeRo> adapter; all of these adapters are looked up from Moshi once, at
 * construction.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.others.bratelin

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Reads and writes GalbeRoList. All three fields are required, so a missing or null one fails
 * the whole read.
 */
class GalbeRoListJsonAdapter(moshi: Moshi) :
  JsonAdapter<GalbeRoList>() {
  /**
   * The position of each name here is the index that selectName returns below (0
   * availableChannelNumber, 1 maxChannelNumber, 2 channels), so reordering these names means
   * reordering the when branches.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("availableChannelNumber", "maxChannelNumber", "channels")


  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType!!,
      emptySet(), "availableChannelNumber")


  private val listOfGalbeRoAdapter: JsonAdapter<List<GalbeRo>> =
      moshi.adapter<List<GalbeRo>>(Types.newParameterizedType(MutableList::class.java,
          GalbeRo::class.java), emptySet(), "channels")

  override fun fromJson(reader: JsonReader): GalbeRoList {
    var availableChannelNumber: Int? = null
    var maxChannelNumber: Int? = null
    var channels: List<GalbeRo>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A key that appears twice is simply read again, and the later value replaces the earlier
      // one.
      when (reader.selectName(options)) {
        0 -> availableChannelNumber =
            intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("availableChannelNumber",
                "availableChannelNumber", reader)
        1 -> maxChannelNumber =
            intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("maxChannelNumber",
                "maxChannelNumber", reader)
        2 -> channels =
            listOfGalbeRoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("channels",
                "channels", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName is needed because selectName leaves an unmatched name unconsumed; skipValue
          // then drops the whole value, nested or not.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For input {"maxChannelNumber":4,"channels":[]}, the loop ends cleanly, and only here does
    // missingProperty fire for availableChannelNumber.
    return GalbeRoList(
        availableChannelNumber = availableChannelNumber ?: throw Util.missingProperty("availableChannelNumber",
            "availableChannelNumber", reader),
        maxChannelNumber = maxChannelNumber ?: throw Util.missingProperty("maxChannelNumber",
            "maxChannelNumber", reader),
        channels = channels ?: throw Util.missingProperty("channels", "channels", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: GalbeRoList?) {
    // Callers that need to write null must wrap this adapter with nullSafe(); the adapter itself
    // throws on null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("availableChannelNumber")
    intAdapter.toJson(writer, value.availableChannelNumber)
    writer.name("maxChannelNumber")
    intAdapter.toJson(writer, value.maxChannelNumber)
    writer.name("channels")
    listOfGalbeRoAdapter.toJson(writer, value.channels)
    writer.endObject()
  }

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("GalbeRoList")
  .append(')') }
}
