/*
 * Splits one JSON device array into either gateways or accessories for Moshi. Both methods get
 * each element's model from peekField, then decode the element with the matching delegate adapter
 * or skip it. The gateway method keeps elements whose model has isGatewayDevice set, and the
 * accessory method keeps the rest. Elements with a null model are skipped by both. The Options
 * tables are built from each model class's property names, so a field's position follows the order
 * listed there.
 */
package io.mirilin.product.ecogenie.moshi.adapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDAccessory
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel
import io.mirilin.product.ecogenie.services.device.model.v1.gateway.NDGateway
import java.io.IOException

class DeviceAdapter {
  @FromJson
  @Throws(IOException::class)
  fun fromGatewayJson(
    reader: JsonReader,
    deviceModelAdapter: JsonAdapter<NDDeviceModel>,
    gatewayAdapter: JsonAdapter<NDGateway>
  ): List<NDGateway> {
    val result = ArrayList<NDGateway>()

    reader.beginArray()
    while (reader.hasNext()) {
      // Reads the "model" field (index 2 of the options) ahead of the element
      val model = peekField(reader, gatewayNames, 2, deviceModelAdapter)
      when (model) {
        // Skipping the whole element when no model is found keeps the reader at the start of the
        // next array element.
        null -> reader.skipValue()
        else -> if (model.isGatewayDevice) {
          gatewayAdapter.fromJson(reader)?.let { gateway ->
            result.add(gateway)
          }
        } else {
          reader.skipValue()
        }
      }
    }

    reader.endArray()

    return result
  }


  @FromJson
  @Throws(IOException::class)
  fun fromAccessoryJson(
    reader: JsonReader,
    deviceModelAdapter: JsonAdapter<NDDeviceModel>,
    accessoryAdapter: JsonAdapter<NDAccessory<*>>
  ): List<NDAccessory<*>> {
    val result = ArrayList<NDAccessory<*>>()

    reader.beginArray()
    while (reader.hasNext()) {
      // Reads the "model" field (index 2 of the options) ahead of the element
      val model = peekField(reader, accessoryNames, 2, deviceModelAdapter)
      when (model) {
        null -> reader.skipValue()
        else -> if (model.isGatewayDevice) {
          reader.skipValue()
        } else {
          // A null result from the delegate is left out of the list instead of being added.
          accessoryAdapter.fromJson(reader)?.let { accessory ->
            result.add(accessory)
          }
        }
      }
    }

    reader.endArray()

    return result
  }

  /**
   * Index 2, which both methods pass to peekField, is the position of model in this list and in
   * accessoryNames, so reordering these entries changes which field is read.
   */
  private val gatewayNames: JsonReader.Options = JsonReader.Options.of(
    NDGateway::uuid.name,
    NDGateway::name.name,
    NDGateway::model.name,
    NDGateway::wifiSsid.name,
    NDGateway::rssi.name,
    NDGateway::error.name,
    NDGateway::onlineStatus.name,
    NDGateway::profileId.name,
    NDGateway::devices.name,
  )

  private val accessoryNames: JsonReader.Options = JsonReader.Options.of(
    NDAccessory<*>::uuid.name,
    NDAccessory<*>::name.name,
    NDAccessory<*>::model.name,
    NDAccessory<*>::onlineStatus.name,
    NDAccessory<*>::attributes.name
  )
}
