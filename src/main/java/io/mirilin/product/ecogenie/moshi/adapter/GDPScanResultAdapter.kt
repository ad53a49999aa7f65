/*
 * Moshi adapter methods that convert gateway scan results between JSON and the GDPScanResult
 * subtypes for ECN, Wi-Fi and BLE. On reading, the service value picks which list adapter parses
 * the devices array. The list readers here then drop any entry whose element adapter returns null,
 * Wi-Fi points whose security mentions WEP, and ECN devices with no model. On writing, each result
 * becomes an object with the service raw value followed by its devices. The order of deviceNames
 * is shared by the index switch, the model lookahead and the writer's key order.
 */
package io.mirilin.product.ecogenie.moshi.adapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import io.mirilin.product.ecogenie.services.device.model.v1.enums.ConfigService
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel
import io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.tasks.gdp.GDPScanResult
import io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.tasks.gdp.ScanBleResult
import io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.tasks.gdp.ScanECNResult
import io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.tasks.gdp.ScanWiFiResult
import io.mirilin.product.ecogenie.socket.model.gdp.ScannedBleDevice
import io.mirilin.product.ecogenie.socket.model.gdp.ScannedECNDevice
import io.mirilin.product.ecogenie.socket.model.gdp.WiFiAccessPoint
import java.io.IOException

private const val KEY_MODEL = "model"
private const val KEY_DEVICES = "devices"
private const val KEY_INSTANCE_CODE = "instance_code"
private const val KEY_IP = "ip_address"
private const val KEY_MANUFACTURER_NAME = "manufacturer_name"
private const val KEY_MANUFACTURER_CODE = "manufacturer_code"
private const val KEY_ASSOCIATE_ID = "associate_id"

private const val KEY_SERVICE = "service"

class GDPScanResultAdapter {

  /**
   * Index 0 is the service and 1 the devices; peekField is passed index 0 and the when below
   * relies on both positions, so reordering these breaks parsing.
   */
  private val scanResultNames = JsonReader.Options.of(
    KEY_SERVICE,
    KEY_DEVICES
  )

  @FromJson
  fun fromScanResultJson(
    reader: JsonReader,
    serviceAdapter: JsonAdapter<ConfigService>,
    devicesAdapter: JsonAdapter<List<ScannedECNDevice>>,
    wifiAdapter: JsonAdapter<List<WiFiAccessPoint>>,
    bleDeviceAdapter: JsonAdapter<List<ScannedBleDevice>>
  ): GDPScanResult<*>? {

    // The service is read ahead of the object so the devices can be parsed with the matching adapter
    val scanResultType =
      peekField(reader, scanResultNames, 0, serviceAdapter)
    // Stays null when no devices key appears, so an object holding only a service parses to null.
    var scanResult: GDPScanResult<*>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(scanResultNames)) {
        // The service value was already taken in the read-ahead, so here it is only consumed.
        0 -> reader.skipValue()
        1 -> {
          scanResult = when (scanResultType) {
            ConfigService.ECN -> {
              // A null from the adapter becomes an empty list, so a recognised service always
              // yields a result once devices is present.
              val devices = devicesAdapter.fromJson(reader) ?: listOf()
              ScanECNResult(devices)
            }
            ConfigService.WiFi -> {
              val accessPoint = wifiAdapter.fromJson(reader) ?: listOf()
              ScanWiFiResult(accessPoint)
            }
            ConfigService.BLE -> {
              val bleDevices = bleDeviceAdapter.fromJson(reader) ?: listOf()
              ScanBleResult(bleDevices)
            }
            else -> {
              // For any other service, or when none was found ahead, the devices are discarded and
              // the result stays null.
              reader.skipValue()
              null
            }
          }
        }
        else -> { reader.skipName(); reader.skipValue() }
      }
    }
    reader.endObject()

    return scanResult
  }

  @ToJson
  fun toScanResultJson(
    writer: JsonWriter,
    value: GDPScanResult<*>,
    scanECNAdapter: JsonAdapter<ScanECNResult>,
    scanWiFiAdapter: JsonAdapter<ScanWiFiResult>,
    scanBleAdapter: JsonAdapter<ScanBleResult>
  ) {

    // The concrete subtype picks both the service raw value and the adapter used for the devices
    // payload.
    when (value) {
      is ScanECNResult -> {
        val service = ConfigService.ECN.raw
        writeServiceDevices(writer, service, scanECNAdapter, value)
      }
      is ScanWiFiResult -> {
        val service = ConfigService.WiFi.raw
        writeServiceDevices(writer, service, scanWiFiAdapter, value)
      }
      is ScanBleResult -> {
        val service = ConfigService.BLE.raw
        writeServiceDevices(writer, service, scanBleAdapter, value)
      }
    }
  }

  /**
   * Writes the service before the devices, the order the reading side looks ahead for. The adapter
   * serialises the whole result value as the devices entry.
   */
  private fun <T> writeServiceDevices(
    writer: JsonWriter,
    service: String,
    adapter: JsonAdapter<T>,
    value: T,
  ) {
    writer.beginObject()
    writer.name(KEY_SERVICE).value(service)
    writer.name(KEY_DEVICES)
    adapter.toJson(writer, value)
    writer.endObject()
  }

  /**
   * Positions here are the indices matched in fromScanECNDeviceJson, and index 0 is the model
   * given to peekField. toScanECNDevicesJson writes the fields in this order.
   */
  private val deviceNames = JsonReader.Options.of(
    KEY_MODEL,
    KEY_INSTANCE_CODE,
    KEY_IP,
    KEY_MANUFACTURER_NAME,
    KEY_MANUFACTURER_CODE,
    KEY_ASSOCIATE_ID
  )

  /**
   * Access points whose security contains "WEP" or "wep" are dropped, and a null security keeps
   * the point. Both checks are case-sensitive, so "WPA2-PSK" and "Wep" are kept while "WEP" is
   * dropped.
   */
  @FromJson
  fun fromScanWiFiResultDevicesJson(
    reader: JsonReader,
    wifiApAdapter: JsonAdapter<WiFiAccessPoint>
  ): List<WiFiAccessPoint> {
    val list = mutableListOf<WiFiAccessPoint>()
    reader.beginArray()
    while (reader.hasNext()) {
      val accessPoint: WiFiAccessPoint = wifiApAdapter.fromJson(reader) ?: continue

      val security: String? = accessPoint.wifiSecurity
      val hasWEP = security?.contains("WEP") ?: false
      val haswep = security?.contains("wep") ?: false

      if (hasWEP || haswep) {
        // WEP protected access points are skipped
      } else {
        list.add(accessPoint)
      }
    }
    reader.endArray()
    return list
  }

  @FromJson
  fun fromScanResultDevicesJson(
    reader: JsonReader,
    deviceModelAdapter: JsonAdapter<NDDeviceModel>,
    deviceAdapter: JsonAdapter<ScannedECNDevice>
  ): List<ScannedECNDevice> {
    val list = mutableListOf<ScannedECNDevice>()
    reader.beginArray()
    while (reader.hasNext()) {
      // An element for which no model is found is skipped whole with skipValue before moving to
      // the next one.
      val model: NDDeviceModel = peekField(reader, deviceNames, 0, deviceModelAdapter) ?: run {
        reader.skipValue()
        continue
      }

      // Devices that the device adapter returns as null, such as ones missing a required field,
      // are left out of the list.
      val device = deviceAdapter.fromJson(reader) ?: continue
      list.add(device)
    }
    reader.endArray()
    return list
  }

  /**
   * Reads one ECN device object and returns null unless all six fields are present, after the
   * object has been fully consumed. A JSON null in a string field makes nextString throw instead.
   * Unknown names are skipped, and a repeated name keeps its last value.
   */
  @FromJson
  fun fromScanECNDeviceJson(
    reader: JsonReader,
    deviceModelAdapter: JsonAdapter<NDDeviceModel>
  ): ScannedECNDevice? {
    var model: NDDeviceModel? = null
    var instanceCode: String? = null
    var ip: String? = null
    var manufacturer: String? = null
    var manufacturerCode: String? = null
    var associateId: String? = null

    reader.beginObject()
    // An IOException is printed and rethrown; otherwise endObject runs, and the all-fields check
    // below decides the result.
    try {
      while (reader.hasNext()) {
        when (reader.selectName(deviceNames)) {
          0 -> {
            model = deviceModelAdapter.fromJson(
              reader
            )
          }
          1 -> instanceCode = reader.nextString()
          2 -> ip = reader.nextString()
          3 -> manufacturer = reader.nextString()
          4 -> manufacturerCode = reader.nextString()
          5 -> associateId = reader.nextString()
          else -> { reader.skipName(); reader.skipValue() }
        }
      }
    } catch (e: IOException) {
      e.printStackTrace()
      throw e
    }
    reader.endObject()

    return if (model != null &&
      instanceCode != null &&
      ip != null &&
      manufacturer != null &&
      manufacturerCode != null &&
      associateId != null) {
      // The last constructor argument is always null because this object has no key for it.
      ScannedECNDevice(
        model,
        instanceCode,
        ip,
        manufacturer,
        manufacturerCode,
        associateId,
        null
      )
    } else {
      null
    }
  }

  /**
   * Writes the six fields in deviceNames order, with the model as its raw value. The trailing
   * constructor value is not written, so it reads back as null.
   */
  @ToJson
  fun toScanECNDevicesJson(
    writer: JsonWriter,
    value: ScannedECNDevice
  ) {
    writer.beginObject()
    val names = deviceNames.strings()

    for (name in names) {
      writer.name(name)
      when (name) {
        KEY_MODEL -> writer.value(value.model.raw)
        KEY_INSTANCE_CODE -> writer.value(value.instanceCode)
        KEY_IP -> writer.value(value.ip)
        KEY_MANUFACTURER_NAME -> writer.value(value.manufacturer)
        KEY_MANUFACTURER_CODE -> writer.value(value.manufacturerCode)
        KEY_ASSOCIATE_ID -> writer.value(value.associateId)
      }
    }

    writer.endObject()
  }

  @FromJson
  fun fromScanBleResultDevicesJson (
    reader: JsonReader,
    bleDeviceAdapter: JsonAdapter<ScannedBleDevice>)
  : List<ScannedBleDevice> {
    // Null elements from the BLE adapter are dropped; BLE devices get no other filtering.
    var list = mutableListOf<ScannedBleDevice>()

    reader.beginArray()
    while (reader.hasNext()) {

      var device = bleDeviceAdapter.fromJson(reader) ?: continue
      list.add(device)
    }
    reader.endArray()
    return list
  }
}
