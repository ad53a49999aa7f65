/*
 * Reads firmware info with current and latest version strings into NDFirmwareInfo. Unknown keys
 * are skipped, and the result is never null: a missing version becomes "0.0.0", so FirmwareVersion
 * always receives a string.
 */
package io.mirilin.product.ecogenie.moshi.adapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import io.mirilin.product.ecogenie.services.device.model.v1.ota.FirmwareVersion
import io.mirilin.product.ecogenie.services.device.model.v1.ota.NDFirmwareInfo

private const val KEY_CURRENT_FW_VERSION = "currentFwVersion"
private const val KEY_LATEST_FW_VERSION = "latestFwVersion"

class NDFirmwareInfoAdapter {

  private val firmwareNames = JsonReader.Options.of(
    KEY_CURRENT_FW_VERSION,
    KEY_LATEST_FW_VERSION
  )

  @FromJson fun fromNDFirmwareInfoJson(
    reader: JsonReader
  ) : NDFirmwareInfo {

    reader.beginObject()
    var currentFwVersion: String? = null
    var latestFwVersion: String? = null

    while (reader.hasNext()) {
      when (reader.selectName(firmwareNames)) {
        0 -> currentFwVersion = reader.nextString()
        1 -> latestFwVersion = reader.nextString()
        else -> { reader.skipName(); reader.skipValue() }
      }
    }
    reader.endObject()

    // With both keys absent, current and latest both become "0.0.0". A repeated key keeps its last
    // value.
    return NDFirmwareInfo(
      FirmwareVersion(currentFwVersion ?: "0.0.0"),
      FirmwareVersion(latestFwVersion ?: "0.0.0")
    )
  }
}
