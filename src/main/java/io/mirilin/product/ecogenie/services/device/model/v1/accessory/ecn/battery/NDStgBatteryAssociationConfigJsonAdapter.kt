/*
 * Converts NDStgBatteryAssociationConfig to and from JSON with Moshi. Reading collects the five
 * known members and rejects explicit nulls for every member except name. It then builds the object
 * through one of two constructors, depending on whether name appeared. Model and service are set
 * by the constructor and are overwritten afterwards by any values found in the JSON. Writing
 * always emits all five members, including model and service.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.battery

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.NDEcnDeviceAssociationConfig
import io.mirilin.product.ecogenie.services.device.model.v1.enums.ConfigService
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel
import java.lang.reflect.Constructor

class NDStgBatteryAssociationConfigJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NDStgBatteryAssociationConfig>() {
  /**
   * The index order here matches the when branches in fromJson: 0 is name, 1 gatewayUuid, 2
   * attributes, 3 model, 4 service.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "gatewayUuid", "attributes",
      "model", "service")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "name")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "gatewayUuid")

  private val eCNDeviceAssociationAttrsAdapter: JsonAdapter<NDEcnDeviceAssociationConfig.ECNDeviceAssociationAttrs> =
      moshi.adapter(NDEcnDeviceAssociationConfig.ECNDeviceAssociationAttrs::class.java, emptySet(), "attributes")

  private val nDDeviceModelAdapter: JsonAdapter<NDDeviceModel> = moshi.adapter(NDDeviceModel::class.java,
      emptySet(), "model")

  private val configServiceAdapter: JsonAdapter<ConfigService> = moshi.adapter(ConfigService::class.java,
      emptySet(), "service")

  @Volatile
  private var constructorRef: Constructor<NDStgBatteryAssociationConfig>? = null

  override fun toString(): String = "GeneratedJsonAdapter(NDStgBatteryAssociationConfig)"

  override fun fromJson(reader: JsonReader): NDStgBatteryAssociationConfig {
    var name: String? = null
    var gatewayUuid: String? = null
    var attributes: NDEcnDeviceAssociationConfig.ECNDeviceAssociationAttrs? = null
    var model: NDDeviceModel? = null
    var service: ConfigService? = null
    // Holds one bit per defaultable constructor parameter. All bits start set, and bit 0 is
    // cleared once name is read, even if its value is null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          name = nullableStringAdapter.fromJson(reader)
          // Clearing bit 0 turns -1 into -2 (0xfffffffe), which is the value the check after the
          // loop compares against.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        // An explicit JSON null for a required member throws here, while an absent member is
        // reported later as missing.
        1 -> gatewayUuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gatewayUuid",
            "gatewayUuid", reader)
        2 -> attributes = eCNDeviceAssociationAttrsAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("attributes", "attributes", reader)
        3 -> model = nDDeviceModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("model",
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
    // "name" was read, so no default value is needed and the constructor can be called directly
    val result: NDStgBatteryAssociationConfig = if (mask0 == 0xfffffffe.toInt()) {
      NDStgBatteryAssociationConfig(
          name = name,
          gatewayUuid = gatewayUuid ?: throw Util.missingProperty("gatewayUuid", "gatewayUuid",
              reader),
          attributes = attributes ?: throw Util.missingProperty("attributes", "attributes", reader))
                 .also {
                          // A model or service present in the JSON replaces the value set by the
                          // constructor; when one is absent, the constructor's value stays.
                          it.model = model ?: it.model
                          it.service = service ?: it.service
                      }
    }
    else {
      // This branch runs when name was absent. mask0 is still -1, so bit 0 is set and the
      // default-argument constructor substitutes name's default of null.
      val localConstructor: Constructor<NDStgBatteryAssociationConfig> = this.constructorRef
          ?: NDStgBatteryAssociationConfig::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, NDEcnDeviceAssociationConfig.ECNDeviceAssociationAttrs::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
          }
      // Arguments follow the synthetic signature: the three declared parameters, then the mask,
      // then null for the marker slot.
      val constructorResult = localConstructor.newInstance(
          name,
          gatewayUuid ?: throw Util.missingProperty("gatewayUuid", "gatewayUuid", reader),
          attributes ?: throw Util.missingProperty("attributes", "attributes", reader),
          mask0,
          null
      )
      // Applies the same override as the direct branch, so both paths treat model and service
      // alike.
      constructorResult.also {
                              it.model = model ?: it.model
                              it.service = service ?: it.service
                          }
    }

    return result
  }

  override fun toJson(writer: JsonWriter, value: NDStgBatteryAssociationConfig?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // A null name goes through the nullable adapter, and the writer's serializeNulls setting
    // decides whether the member appears.
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)
    writer.name("gatewayUuid")
    stringAdapter.toJson(writer, value.gatewayUuid)
    writer.name("attributes")
    eCNDeviceAssociationAttrsAdapter.toJson(writer, value.attributes)
    writer.name("model")
    nDDeviceModelAdapter.toJson(writer, value.model)
    writer.name("service")
    configServiceAdapter.toJson(writer, value.service)
    writer.endObject()
  }
}
