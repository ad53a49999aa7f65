/*
 * Converts GatewayRssi to and from a JSON object with the keys uuid, activeNetwork and rssi.
 * fromJson fills one nullable local per key, chosen by the key's index in options, and builds the
 * object once the whole object has been read, so key order in the input does not matter. toJson
 * always writes the three keys in a fixed order. The two string fields share one String adapter,
 * and activeNetwork is delegated to whatever adapter Moshi provides for NDGateway.ActiveNetwork.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.gateway

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GatewayRssiJsonAdapter(moshi: Moshi) : JsonAdapter<GatewayRssi>() {
  /**
   * The indices 0, 1 and 2 here must line up with the branches in fromJson, because reordering
   * this list alone would store values in the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("uuid", "activeNetwork", "rssi")
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "uuid")

  private val activeNetworkAdapter: JsonAdapter<NDGateway.ActiveNetwork> =
      moshi.adapter(NDGateway.ActiveNetwork::class.java, emptySet(), "activeNetwork")


  override fun fromJson(reader: JsonReader): GatewayRssi {
    var uuid: String? = null
    var activeNetwork: NDGateway.ActiveNetwork? = null
    var rssi: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null fails at once with unexpectedNull instead of leaving the field
        // unset, which keeps the missingProperty check for keys that are truly absent.
        0 -> uuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uuid", "uuid",
            reader)
        1 -> activeNetwork = activeNetworkAdapter.fromJson(reader) ?: throw Util.unexpectedNull("activeNetwork",
            "activeNetwork", reader)
        2 -> rssi = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rssi", "rssi",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that was never seen fails here with missingProperty, while a key repeated in the input
    // keeps only its last value.
    return GatewayRssi(
        uuid = uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
        activeNetwork = activeNetwork ?: throw Util.missingProperty("activeNetwork", "activeNetwork",
            reader),
        rssi = rssi ?: throw Util.missingProperty("rssi", "rssi", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: GatewayRssi?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("uuid")
    stringAdapter.toJson(writer, value_.uuid)
    writer.name("activeNetwork")
    activeNetworkAdapter.toJson(writer, value_.activeNetwork)
    writer.name("rssi")
    stringAdapter.toJson(writer, value_.rssi)
    writer.endObject()
  }

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("GatewayRssi").append(')')
    }
}
