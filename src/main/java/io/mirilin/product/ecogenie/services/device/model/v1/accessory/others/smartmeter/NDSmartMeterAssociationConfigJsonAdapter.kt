/*
 * Converts NDSmartMeterAssociationConfig to and from JSON, delegating each field to an adapter
 * fetched from Moshi at construction. Reading gathers the five keys in any order and then picks a
 * constructor. When "name" was present it uses the plain constructor. When "name" was absent it
 * uses the Kotlin defaults constructor, found by reflection and cached, so name takes its declared
 * default. model and service are not constructor parameters, so they are assigned after
 * construction. Writing emits all five keys in a fixed order.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.others.smartmeter

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import io.mirilin.product.ecogenie.services.device.model.v1.enums.ConfigService
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class NDSmartMeterAssociationConfigJsonAdapter(moshi: Moshi) :
  JsonAdapter<NDSmartMeterAssociationConfig>() {
  /**
   * Positions here are the indices matched by the when below. model and service come last because
   * they only override properties after the object is built.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("name", "gatewayUuid", "attributes", "model", "service")


  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "name")


  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "gatewayUuid")


  private val smartMeterAssociationAttrsAdapter: JsonAdapter<NDSmartMeterAssociationConfig.SmartMeterAssociationAttrs> =
      moshi.adapter<NDSmartMeterAssociationConfig.SmartMeterAssociationAttrs>(NDSmartMeterAssociationConfig.SmartMeterAssociationAttrs::class.java,
      emptySet(), "attributes")


  private val deviceModelAdapter: JsonAdapter<NDDeviceModel> =
      moshi.adapter<NDDeviceModel>(NDDeviceModel::class.java, emptySet(), "model")


  private val configServiceAdapter: JsonAdapter<ConfigService> =
      moshi.adapter<ConfigService>(ConfigService::class.java, emptySet(), "service")

  @Volatile
  private var constructorRef: Constructor<NDSmartMeterAssociationConfig>? = null

  override fun fromJson(reader: JsonReader): NDSmartMeterAssociationConfig {
    var name: String? = null
    var gatewayUuid: String? = null
    var attributes: NDSmartMeterAssociationConfig.SmartMeterAssociationAttrs? = null
    var model: NDDeviceModel? = null
    var service: ConfigService? = null
    // Bit 0 is cleared once "name" has been read
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          name = nullableStringAdapter.fromJson(reader)
          // Unlike the other keys, an explicit null name is accepted. Clearing bit 0 records that
          // a value was given, null or not, so the default is not applied.
          mask0 = mask0 and 1.inv()
        }
        1 -> gatewayUuid =
            stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gatewayUuid",
                "gatewayUuid", reader)
        2 -> attributes =
            smartMeterAssociationAttrsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("attributes",
                "attributes", reader)
        3 -> model = deviceModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("model",
            "model", reader)
        4 -> service = configServiceAdapter.fromJson(reader) ?: throw Util.unexpectedNull("service",
            "service", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result: NDSmartMeterAssociationConfig
    // -2 is -1 with bit 0 cleared, which means name was supplied and the direct constructor is
    // enough. For example, {"gatewayUuid":"g","attributes":{...}} leaves mask0 at -1 and takes the
    // reflective branch.
    if (mask0 == -2) {
      result = NDSmartMeterAssociationConfig(
          name = name,
          gatewayUuid = gatewayUuid ?: throw Util.missingProperty("gatewayUuid", "gatewayUuid", reader),
          attributes = attributes ?: throw Util.missingProperty("attributes", "attributes", reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<NDSmartMeterAssociationConfig> = this.constructorRef
          ?: NDSmartMeterAssociationConfig::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, NDSmartMeterAssociationConfig.SmartMeterAssociationAttrs::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // mask0 tells the defaults constructor which parameters to default. With bit 0 set, the null
      // passed for name is ignored and its declared default is used. Set bits for parameters that
      // have no default have no effect.
      result = localConstructor.newInstance(
          name,
          gatewayUuid ?: throw Util.missingProperty("gatewayUuid", "gatewayUuid", reader),
          attributes ?: throw Util.missingProperty("attributes", "attributes", reader),
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
    // An absent key keeps whatever the built object already holds. A present key replaces it, even
    // with a model other than SMART_METER.
    result.model = model ?: result.model
    result.service = service ?: result.service
    return result
  }

  override fun toJson(writer: JsonWriter, value: NDSmartMeterAssociationConfig?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)
    writer.name("gatewayUuid")
    stringAdapter.toJson(writer, value.gatewayUuid)
    writer.name("attributes")
    smartMeterAssociationAttrsAdapter.toJson(writer, value.attributes)
    writer.name("model")
    deviceModelAdapter.toJson(writer, value.model)
    writer.name("service")
    configServiceAdapter.toJson(writer, value.service)
    writer.endObject()
  }

  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("NDSmartMeterAssociationConfig")
  .append(')') }
}
