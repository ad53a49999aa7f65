/*
 * Reads and writes NDSolarPowerAssociationConfig as a JSON object with five fields, although only
 * name, gatewayUuid and attributes go through the constructor. fromJson records in a bit mask
 * whether name appeared, then either calls the constructor directly or, when name was absent,
 * calls the defaults-filling constructor, found once by reflection and cached. model and service
 * are applied afterwards as property writes. toJson writes all five fields in a fixed order.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.solarpower

import com.squareup.moshi.JsonWriter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi

import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.NDEcnDeviceAssociationConfig
import io.mirilin.product.ecogenie.services.device.model.v1.enums.ConfigService
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel

import java.lang.reflect.Constructor

import com.squareup.moshi.internal.Util

@Suppress("DEPRECATION", "unused", "ArrayInDataClass", "EnumEntryName", "RedundantVisibilityModifier", "UnusedImport")
public class NDSolarPowerAssociationConfigJsonAdapter(moshi: Moshi) :
    JsonAdapter<NDSolarPowerAssociationConfig>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name", "gatewayUuid", "attributes", "model", "service")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "name")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "gatewayUuid")

  private val eCNDeviceAssociationAttrsAdapter: JsonAdapter<NDEcnDeviceAssociationConfig.ECNDeviceAssociationAttrs> =
      moshi.adapter(NDEcnDeviceAssociationConfig.ECNDeviceAssociationAttrs::class.java, emptySet(),
      "attributes")

  private val nDDeviceModelAdapter: JsonAdapter<NDDeviceModel> =
      moshi.adapter(NDDeviceModel::class.java, emptySet(), "model")

  private val configServiceAdapter: JsonAdapter<ConfigService> =
      moshi.adapter(ConfigService::class.java, emptySet(), "service")

  public override fun toString(): String = buildString(54) {
      append("GeneratedJsonAdapter(").append("NDSolarPowerAssociationConfig").append(')') }

  @Volatile
  private var constructorRef: Constructor<NDSolarPowerAssociationConfig>? = null

  public override fun fromJson(reader: JsonReader): NDSolarPowerAssociationConfig {
    var name: String? = null
    var gatewayUuid: String? = null
    var attributes: NDEcnDeviceAssociationConfig.ECNDeviceAssociationAttrs? = null
    var model: NDDeviceModel? = null
    var service: ConfigService? = null
    // Every bit starts set; reading "name", even as an explicit null, clears bit 0, so after the
    // loop the mask records whether the only defaulted parameter was supplied.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          name = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> gatewayUuid = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("gatewayUuid", "gatewayUuid", reader)
        2 -> attributes = eCNDeviceAssociationAttrsAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("attributes", "attributes", reader)
        3 -> model = nDDeviceModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("model", "model", reader)
        4 -> service = configServiceAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("service", "service", reader)
      }
    }
    reader.endObject()
    // Example: {"name":null,"gatewayUuid":"g","attributes":{}} leaves mask0 at -2 (0xfffffffe) and
    // takes the direct call with name null; omitting name leaves mask0 at -1, so the else branch
    // passes -1 and the constructor substitutes name's default.
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return NDSolarPowerAssociationConfig(
        name = name,
        gatewayUuid = gatewayUuid ?: throw Util.missingProperty("gatewayUuid", "gatewayUuid", reader),
        attributes = attributes ?: throw Util.missingProperty("attributes", "attributes", reader)
      ).apply {
        // An absent model or service keeps whatever value construction left in the property; only
        // a value read from JSON replaces it, since an explicit JSON null already threw
        // unexpectedNull in the loop.
        this.model = model ?: this.model
        this.service = service ?: this.service
      }
    } else {
      // Reflectively invoke the synthetic defaults constructor for the defaults
      val localConstructor: Constructor<NDSolarPowerAssociationConfig> =
          this.constructorRef ?: NDSolarPowerAssociationConfig::class.java.getDeclaredConstructor(
          String::class.java, String::class.java,
          NDEcnDeviceAssociationConfig.ECNDeviceAssociationAttrs::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // The trailing null fills the marker parameter; gatewayUuid and attributes are checked
      // before the call, so a missing one throws missingProperty instead of reaching the
      // constructor.
      val localInstance = localConstructor.newInstance(
        name,
        gatewayUuid ?: throw Util.missingProperty("gatewayUuid", "gatewayUuid", reader),
        attributes ?: throw Util.missingProperty("attributes", "attributes", reader),
        mask0,
        null
      )
      return localInstance.apply {
        this.model = model ?: this.model
        this.service = service ?: this.service
      }
    }
  }

  /**
   * Throws NullPointerException on a null value, so callers that may hold null must wrap the
   * adapter with nullSafe(); name goes through the nullable adapter because its type allows null.
   */
  public override fun toJson(writer: JsonWriter, value_: NDSolarPowerAssociationConfig?) {
    if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("gatewayUuid")
    stringAdapter.toJson(writer, value_.gatewayUuid)
    writer.name("attributes")
    eCNDeviceAssociationAttrsAdapter.toJson(writer, value_.attributes)
    writer.name("model")
    nDDeviceModelAdapter.toJson(writer, value_.model)
    writer.name("service")
    configServiceAdapter.toJson(writer, value_.service)
    writer.endObject()
  }
}
