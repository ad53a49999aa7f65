/*
 * Converts NDCamAssociationConfig to and from JSON. fromJson gathers the three constructor fields,
 * plus model and service, into locals. It then builds the object either directly or through
 * Kotlin's synthetic defaults constructor, depending on whether the optional name was present.
 * Model and service are not constructor parameters, so they are assigned on the built instance
 * afterwards. toJson writes all five fields in a fixed order.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.others.cam

import com.squareup.moshi.JsonWriter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi

import io.mirilin.product.ecogenie.services.device.model.v1.accessory.others.cam.NDCamAssociationConfig.CamAssociationAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.enums.ConfigService
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel

import java.lang.reflect.Constructor

import com.squareup.moshi.internal.Util

class NDCamAssociationConfigJsonAdapter(moshi: Moshi) : JsonAdapter<NDCamAssociationConfig>() {
  private val options = JsonReader.Options.of("name", "gatewayUuid", "attributes", "model",
      "service")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "name")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "gatewayUuid")

  private val camAssociationAttrsAdapter: JsonAdapter<CamAssociationAttrs> =
      moshi.adapter<CamAssociationAttrs>(CamAssociationAttrs::class.java, emptySet(),
      "attributes")

  private val nDDeviceModelAdapter: JsonAdapter<NDDeviceModel> =
      moshi.adapter<NDDeviceModel>(NDDeviceModel::class.java, emptySet(), "model")

  private val configServiceAdapter: JsonAdapter<ConfigService> =
      moshi.adapter<ConfigService>(ConfigService::class.java, emptySet(), "service")

  @Volatile
  private var constructorRef:
      Constructor<NDCamAssociationConfig>? = null

  override fun toString(): String = "GeneratedJsonAdapter(NDCamAssociationConfig)"

  override fun fromJson(reader: JsonReader): NDCamAssociationConfig {
    var name: String? = null
    var gatewayUuid: String? = null
    var attributes: CamAssociationAttrs? = null
    var model: NDDeviceModel? = null
    var service: ConfigService? = null
    // Bit 0 tracks the name parameter: set means use its default, cleared means the JSON supplied
    // it, even as null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          name = nullableStringAdapter.fromJson(reader)
          // For example, -1 and 0xfffffffe gives 0xfffffffe, which clears only bit 0.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        // gatewayUuid, attributes, model and service reject an explicit JSON null; only name
        // accepts it.
        1 -> gatewayUuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gatewayUuid",
            "gatewayUuid", reader)
        2 -> attributes = camAssociationAttrsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("attributes", "attributes", reader)
        3 -> model = nDDeviceModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("model",
            "model", reader)
        4 -> service = configServiceAdapter.fromJson(reader) ?: throw Util.unexpectedNull("service", "service", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Equal only when name was read, so every parameter with a default has a value and no
    // reflection is needed.
    return if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      NDCamAssociationConfig(
          name = name,
          gatewayUuid = gatewayUuid ?: throw Util.missingProperty("gatewayUuid", "gatewayUuid",
              reader),
          attributes = attributes ?: throw Util.missingProperty("attributes", "attributes",
              reader)).apply {
        // An absent model or service keeps whatever value the constructed object already holds.
        this.model = model ?: this.model
        this.service = service ?: this.service
      }
    } else {
      // Reflectively invoke the synthetic defaults constructor then update the remaining fields
      val localConstructor = this.constructorRef ?:
          NDCamAssociationConfig::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, CamAssociationAttrs::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Passing mask0 with bit 0 still set makes the constructor substitute the default for name,
      // which is null here; the trailing null fills the marker slot.
      val instance = localConstructor.newInstance(
          name,
          gatewayUuid ?: throw Util.missingProperty("gatewayUuid", "gatewayUuid", reader),
          attributes ?: throw Util.missingProperty("attributes", "attributes", reader),
          mask0,
          null
      )
      instance.apply {
        this.model = model ?: this.model
        this.service = service ?: this.service
      }
    }
  }

  /**
   * name is written even when null; whether it appears as JSON null depends on the writer's
   * serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value: NDCamAssociationConfig?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)
    writer.name("gatewayUuid")
    stringAdapter.toJson(writer, value.gatewayUuid)
    writer.name("attributes")
    camAssociationAttrsAdapter.toJson(writer, value.attributes)
    writer.name("model")
    nDDeviceModelAdapter.toJson(writer, value.model)
    writer.name("service")
    configServiceAdapter.toJson(writer, value.service)
    writer.endObject()
  }
}
