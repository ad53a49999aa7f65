/*
 * Moshi adapter that reads a JSON array of available devices into a list, decoding each element
 * with the delegate adapter and dropping any element the delegate returns as null.
 */
package io.mirilin.product.ecogenie.moshi.adapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import io.mirilin.product.ecogenie.services.appsetting.model.v1.NDAvailableDevice

class AvailableDeviceListAdapter {
  @FromJson
  fun fromAvailableDevices(
    reader: JsonReader,
    availableDeviceAdapter: JsonAdapter<NDAvailableDevice?>
  ): List<NDAvailableDevice> {
    val results = ArrayList<NDAvailableDevice>()
    reader.beginArray()
    while (reader.hasNext()) {
      availableDeviceAdapter.fromJson(reader)?.let {
        results.add(it)
      }
    }

    reader.endArray()
    return results
  }
}
