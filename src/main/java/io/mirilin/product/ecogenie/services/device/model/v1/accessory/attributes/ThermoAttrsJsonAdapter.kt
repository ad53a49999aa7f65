/*
 * Converts ThermoAttrs to and from a JSON object with the keys macAddress and temperatureScale,
 * passing each value to the String or TemperatureScale adapter that Moshi supplies at
 * construction. fromJson reads the fields into locals, skips unknown keys and uses a bitmask to
 * note whether temperatureScale was seen. After the object ends, it calls the plain constructor
 * when temperatureScale was present. When temperatureScale was absent, it uses the defaults-aware
 * constructor, which it finds by reflection once and then caches. toJson always writes both keys
 * in that order.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import io.mirilin.product.ecogenie.services.device.model.v1.enums.TemperatureScale
import java.lang.reflect.Constructor

class ThermoAttrsJsonAdapter(moshi: Moshi) : JsonAdapter<ThermoAttrs>() {

  private val options: JsonReader.Options = JsonReader.Options.of("macAddress", "temperatureScale")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "macAddress")

  private val temperatureScaleAdapter: JsonAdapter<TemperatureScale> =
      moshi.adapter(TemperatureScale::class.java, emptySet(), "temperatureScale")

  @Volatile
  private var constructorRef: Constructor<ThermoAttrs>? = null

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("ThermoAttrs").append(')') }

  override fun fromJson(reader: JsonReader): ThermoAttrs = reader.run {
    var localMacAddress: kotlin.String? = null
    var localTemperatureScale: TemperatureScale? = null
    // A set bit means that parameter was not read, so Kotlin's defaults-aware constructor uses the
    // parameter's default value; here only bit 1, for temperatureScale, is ever cleared.
    var mask0 = -1
    beginObject()
    while (hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // A JSON null fails here with unexpectedNull, while a macAddress that never appears
            // fails after endObject with missingProperty.
            localMacAddress = stringAdapter.fromJson(reader) ?:
                throw unexpectedNull("macAddress", "macAddress", reader)
            }
        1 -> {
            localTemperatureScale = temperatureScaleAdapter.fromJson(reader)
                        ?: throw unexpectedNull("temperatureScale", "temperatureScale", reader)
            mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
            // Unknown name, skip it.
            skipName()
            skipValue()
        }
      }
    }
    endObject()
    // This is true only when temperatureScale was read, because -1 and 0xfffffffd gives
    // 0xfffffffd; that makes the cast below unable to meet null.
    if (mask0 == 0xfffffffd.toInt()) {
      return@run ThermoAttrs(
          macAddress = localMacAddress ?: throw	missingProperty("macAddress", "macAddress",
              reader)
      ,
          temperatureScale = localTemperatureScale as TemperatureScale
      )
    }
    // Without temperatureScale the mask stays -1, so the parameter's default must apply, and only
    // the synthetic constructor that takes the mask and a marker can do that. Two threads racing
    // on the volatile cache only repeat the lookup.
    val localConstructor = this@ThermoAttrsJsonAdapter.constructorRef ?:
        ThermoAttrs::class.java.getDeclaredConstructor(kotlin.String::class.java,
        TemperatureScale::class.java, kotlin.Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this@ThermoAttrsJsonAdapter.constructorRef =
        it }
    return@run localConstructor.newInstance(
        localMacAddress ?: throw missingProperty("macAddress", "macAddress", reader
        ),
        localTemperatureScale,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, attrs: ThermoAttrs?) {
    requireNotNull(attrs) { "value_ was null! Wrap in .nullSafe() to write nullable values." }
    writer.run {
      beginObject()
      name("macAddress")
      stringAdapter.toJson(this, attrs.macAddress)
      name("temperatureScale")
      temperatureScaleAdapter.toJson(this, attrs.temperatureScale)
      endObject()
    }
  }
}
