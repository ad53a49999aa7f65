/*
 * Reads and writes NDBleAssociationConfig as a JSON object with the keys name, gatewayUuid, model,
 * attributes and service, each handled by its own adapter taken from Moshi. fromJson gathers the
 * values into locals and tracks in a bitmask whether name was present. After endObject it builds
 * the object through either the plain constructor or the reflected defaults-aware one. Because
 * service is not a constructor argument, it is assigned onto the finished object afterwards.
 * toJson writes all five keys in that fixed order.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.bledevice

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.BLEDeviceAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.enums.ConfigService
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel
import java.lang.reflect.Constructor

class NDBleAssociationConfigJsonAdapter(moshi: Moshi) : JsonAdapter<NDBleAssociationConfig>() {

  private val options: JsonReader.Options = JsonReader.Options.of("name", "gatewayUuid", "model",
      "attributes", "service")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "gatewayUuid")

  private val nDDeviceModelAdapter: JsonAdapter<NDDeviceModel> = moshi.adapter(NDDeviceModel::class.java, emptySet(),
      "model")

  private val bLEDeviceAttrsAdapter: JsonAdapter<BLEDeviceAttrs> =
      moshi.adapter(BLEDeviceAttrs::class.java, emptySet(), "attributes")

  private val configServiceAdapter: JsonAdapter<ConfigService> =
      moshi.adapter(ConfigService::class.java, emptySet(), "service")

  @Volatile
  private var constructorRef: Constructor<NDBleAssociationConfig>? = null

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("NDBleAssociationConfig").append(')') }

  override fun fromJson(reader: JsonReader): NDBleAssociationConfig = reader.run {
    var localName: kotlin.String? = null
    var localGatewayUuid: kotlin.String? = null
    var localModel: NDDeviceModel? = null
    var localAttributes: BLEDeviceAttrs? = null
    var localService: ConfigService? = null
    // Bit 0 stands for name, which is the only parameter this method ever marks as read; if the
    // bit is still set at the end, the constructor default applies.
    var mask0 = -1
    beginObject()
    while (hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            localName = nullableStringAdapter.fromJson(reader)
            // A JSON null still counts as present, so an explicit null name is passed on as null
            // rather than replaced by the default.
            mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
            // A JSON null for gatewayUuid, model, attributes or service fails at once with
            // unexpectedNull. An absent gatewayUuid, model or attributes fails after endObject
            // with missingProperty, while an absent service simply leaves the built value in
            // place.
            localGatewayUuid = stringAdapter.fromJson(reader) ?:
                throw unexpectedNull("gatewayUuid", "gatewayUuid", reader)
        }
        2 -> {
            localModel = nDDeviceModelAdapter.fromJson(reader)
            ?: throw unexpectedNull("model", "model", reader)
        }
        3 -> {
            localAttributes = bLEDeviceAttrsAdapter.fromJson(reader)
            ?: throw unexpectedNull("attributes", "attributes", reader)
        }
        4 -> {
            localService = configServiceAdapter.fromJson(reader)
            ?: throw unexpectedNull("service", "service", reader)
        }
        -1 -> {
            // Unknown name, skip it.
            skipName()
            skipValue()
        }
      }
    }
    endObject()
    // This is true when name was read, because -1 and 0xfffffffe leaves 0xfffffffe; an object
    // without name keeps -1 and falls through to the reflective path.
    if (mask0 == 0xfffffffe.toInt()) {
      return@run NDBleAssociationConfig(
          name = localName,
          gatewayUuid = localGatewayUuid ?: throw missingProperty("gatewayUuid",
              "gatewayUuid", reader),
          model = localModel ?: throw missingProperty("model", "model", reader),
          attributes = localAttributes ?: throw	missingProperty("attributes", "attributes",
              reader)
      ).apply {

        // service is overwritten only when the JSON carried one, so an absent key keeps whatever
        // value the constructor assigned.
        this.service = localService ?: this.service
      }
    }
    // The signature lists the four constructor parameters followed by the int mask and the marker.
    // It is resolved once and cached in the volatile field, and a race only repeats the lookup.
    val localConstructor = this@NDBleAssociationConfigJsonAdapter.constructorRef ?:
        NDBleAssociationConfig::class.java.getDeclaredConstructor(kotlin.String::class.java,
        kotlin.String::class.java, NDDeviceModel::class.java,
        BLEDeviceAttrs::class.java, kotlin.Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this@NDBleAssociationConfigJsonAdapter.constructorRef = it }
    return@run localConstructor.newInstance(
        localName,
        localGatewayUuid ?: throw missingProperty("gatewayUuid", "gatewayUuid", reader
        ),
        localModel ?: throw missingProperty("model", "model", reader),
        localAttributes ?: throw missingProperty("attributes", "attributes", reader
        ),
        mask0,
        null
    ).apply {

      // As on the direct path, a missing service key leaves the constructor's value untouched.
      this.service = localService ?: this.service
    }
  }

  override fun toJson(writer: JsonWriter, config: NDBleAssociationConfig?) {
    requireNotNull(config) { "value_ was null! Wrap in .nullSafe() to write nullable values." }
    writer.run {
      beginObject()
      name("name")
      nullableStringAdapter.toJson(this, config.name)
      name("gatewayUuid")
      stringAdapter.toJson(this, config.gatewayUuid)
      name("model")
      nDDeviceModelAdapter.toJson(this, config.model)
      name("attributes")
      bLEDeviceAttrsAdapter.toJson(this, config.attributes)
      name("service")
      configServiceAdapter.toJson(this, config.service)
      endObject()
    }
  }
}
