/*
 * Converts NDPWDBoardAssociationConfig to and from JSON with keys name, gatewayUuid, attributes,
 * model and service. fromJson reads keys into locals and records in a bitmask whether name
 * appeared, because name has a constructor default. When it appeared, the constructor is called
 * directly; otherwise a reflectively found Kotlin defaults constructor receives the mask. model
 * and service are not constructor parameters, so both paths assign them after construction,
 * keeping the constructor's PWD_BOARD and ECN when the JSON lacks them.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.pwdboard

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.NDEcnDeviceAssociationConfig
import io.mirilin.product.ecogenie.services.device.model.v1.enums.ConfigService
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

// ktlint-disable filename
class NDPWDBoardAssociationConfigJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NDPWDBoardAssociationConfig>() {
  private val options: JsonReader.Options = JsonReader.Options.of(
    "name",
    "gatewayUuid",
    "attributes",
    "model",
    "service"
  )

  /**
   * Accepts a JSON null for name with no error, unlike gatewayUuid, which goes through
   * stringAdapter.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "name")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "gatewayUuid")

  private val eCNDeviceAssociationAttrsAdapter:
      JsonAdapter<NDEcnDeviceAssociationConfig.ECNDeviceAssociationAttrs> =
      moshi.adapter(NDEcnDeviceAssociationConfig.ECNDeviceAssociationAttrs::class.java, emptySet(), "attributes")

  private val nDDeviceModelAdapter: JsonAdapter<NDDeviceModel> =
      moshi.adapter(NDDeviceModel::class.java, emptySet(), "model")

  private val configServiceAdapter: JsonAdapter<ConfigService> =
      moshi.adapter(ConfigService::class.java, emptySet(), "service")

  @Volatile
  private var constructorRef: Constructor<NDPWDBoardAssociationConfig>? = null

  override fun fromJson(reader: JsonReader): NDPWDBoardAssociationConfig {
    var name: String? = null
    var gatewayUuid: String? = null
    var attributes: NDEcnDeviceAssociationConfig.ECNDeviceAssociationAttrs? = null
    var model: NDDeviceModel? = null
    var service: ConfigService? = null
    // Every bit starts set, meaning use the default; bit 0 stands for name, the only parameter
    // with a default.
    var mask0: Int = 0xffffffff.toInt()
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // name
          name = nullableStringAdapter.fromJson(reader)
          // Cleared even when the JSON value is null, so an explicit null name takes the direct
          // path and is not replaced by the default.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // gatewayUuid
          gatewayUuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "gatewayUuid", "gatewayUuid", reader)
        }
        2 -> {
          // attributes
          attributes = eCNDeviceAssociationAttrsAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("attributes", "attributes", reader)
        }
        3 -> {
          // model
          model = nDDeviceModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("model",
              "model", reader)
        }
        4 -> {
          // service
          service = configServiceAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "service", "service", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: input containing a name key clears bit 0, giving 0xfffffffe and this branch;
    // without a name key mask0 stays -1 and execution falls through to reflection.
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return NDPWDBoardAssociationConfig(
          name = name,
          gatewayUuid = gatewayUuid ?: throw Util.missingProperty("gatewayUuid",
              "gatewayUuid", reader),
          attributes = attributes ?: throw Util.missingProperty("attributes", "attributes",
              reader)
        ).apply {
      // A model from JSON replaces the PWD_BOARD set by the constructor; when the key was absent,
      // the elvis keeps the current value.
      this.model = model ?: this.model
      this.service = service ?: this.service
      }
    }
    // Reflectively invoke the synthetic defaults constructor
    @Suppress("UNCHECKED_CAST")
    val localConstructor: Constructor<NDPWDBoardAssociationConfig> =
        this.constructorRef ?: NDPWDBoardAssociationConfig::class.java.getDeclaredConstructor(String::class.java, String::class.java, NDEcnDeviceAssociationConfig.ECNDeviceAssociationAttrs::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
    // Arguments follow the defaults constructor's layout: the three parameters, then the mask,
    // then null in the marker slot. Missing required values still throw before the call.
    return localConstructor.newInstance(
      name,
      gatewayUuid ?: throw Util.missingProperty("gatewayUuid", "gatewayUuid", reader),
      attributes ?: throw Util.missingProperty("attributes", "attributes", reader),
      mask0,
      null
    ).apply {
      // Same assignment as the direct path, so model and service behave identically whichever
      // constructor was used.
      this.model = model ?: this.model
      this.service = service ?: this.service
    }
  }

  override fun toJson(writer: JsonWriter, value: NDPWDBoardAssociationConfig?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    // Whether a null name appears in the output depends on the writer's serializeNulls setting.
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

  override fun toString(): String = buildString(61) {
    append("GeneratedJsonAdapter(").append("NDPWDBoardAssociationConfig").append(')')
  }
}
