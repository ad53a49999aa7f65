/*
 * Converts camera association attributes to and from a JSON object holding one required key,
 * cameraId, which maps to the gatewayProfileId property.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.others.cam

import com.squareup.moshi.JsonWriter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class NDCamAssociationConfig_CamAssociationAttrsJsonAdapter(moshi: Moshi) :
    JsonAdapter<NDCamAssociationConfig.CamAssociationAttrs>() {
  /**
   * Only cameraId is recognised; any other key is skipped while reading.
   */
  private val options = JsonReader.Options.of("cameraId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "gatewayProfileId")

  override fun toString(): String = "GeneratedJsonAdapter(NDCamAssociationConfig.CamAssociationAttrs)"

  override fun fromJson(reader: JsonReader): NDCamAssociationConfig.CamAssociationAttrs {
    var gatewayProfileId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Errors cite both the property name and the JSON key, so a failure here mentions
        // gatewayProfileId as well as cameraId.
        0 -> gatewayProfileId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gatewayProfileId", "cameraId", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing cameraId key fails only after the object has been fully consumed, not when reading
    // starts.
    return NDCamAssociationConfig.CamAssociationAttrs(
        gatewayProfileId = gatewayProfileId ?: throw Util.missingProperty("gatewayProfileId",
            "cameraId", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: NDCamAssociationConfig.CamAssociationAttrs?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("cameraId")
    // Writing mirrors reading: the property value goes out under the cameraId key.
    stringAdapter.toJson(writer, value.gatewayProfileId)
    writer.endObject()
  }
}
