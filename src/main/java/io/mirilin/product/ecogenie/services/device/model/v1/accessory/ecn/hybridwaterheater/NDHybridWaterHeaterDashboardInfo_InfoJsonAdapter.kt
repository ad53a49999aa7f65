/*
 * Converts the dashboard Info block to and from JSON, using the keys waterHeaterStatus,
 * pvGenerationMode, loading, status and generatedAt. Every field is nullable, so reading never
 * fails on a missing or null key. Only status has a constructor default, so a bit mask records
 * whether its key appeared. If it did, the normal constructor is called. If not, Kotlin's defaults
 * constructor is found by reflection, cached in a volatile field and invoked with the mask.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.hybridwaterheater

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.NDEcnControlStatus
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.ecocute.NDEcocuteControls.WaterHeaterStatus

import java.lang.reflect.Constructor

class NDHybridWaterHeaterDashboardInfo_InfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NDHybridWaterHeaterDashboardInfo.Info>() {
  private val options: JsonReader.Options = JsonReader.Options.of("waterHeaterStatus",
      "pvGenerationMode", "loading", "status", "generatedAt")

  private val nullableWaterHeaterStatusAdapter: JsonAdapter<WaterHeaterStatus?> =
      moshi.adapter(WaterHeaterStatus::class.java, emptySet(), "waterHeaterStatus")

  private val nullablePVGenerationModeAdapter: JsonAdapter<NDHybridEcocuteControls.PVGenerationMode?> =
      moshi.adapter(NDHybridEcocuteControls.PVGenerationMode::class.java, emptySet(),
      "pvGenerationMode")

  /**
   * Uses the boxed Boolean class so that a JSON null can be held.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "isSetting")

  private val nullableNDEcnControlStatusAdapter: JsonAdapter<NDEcnControlStatus?> =
      moshi.adapter(NDEcnControlStatus::class.java, emptySet(), "status")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(),
      "generatedAt")

  /**
   * Caches the reflective constructor lookup. Volatile makes a stored value visible to other
   * threads. Two threads may both look it up, and either result is stored.
   */
  @Volatile
  private var constructorRef: Constructor<NDHybridWaterHeaterDashboardInfo.Info>? = null

  override fun fromJson(reader: JsonReader): NDHybridWaterHeaterDashboardInfo.Info {
    var waterHeaterStatus: WaterHeaterStatus? = null
    var pvGenerationMode: NDHybridEcocuteControls.PVGenerationMode? = null
    var loading: Boolean? = null
    var status: NDEcnControlStatus? = null
    var generatedAt: Long? = null
    // All bits set means "every defaulted parameter still missing". Bit 3 (0x8) stands for status,
    // the fourth constructor parameter.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> waterHeaterStatus = nullableWaterHeaterStatusAdapter.fromJson(reader)
        1 -> pvGenerationMode = nullablePVGenerationModeAdapter.fromJson(reader)
        2 -> loading = nullableBooleanAdapter.fromJson(reader)
        3 -> {
          status = nullableNDEcnControlStatusAdapter.fromJson(reader)
          // Clears bit 3 once the status key appears, even when its value is null. An explicit
          // null therefore overrides the default rather than falling back to it.
          mask0 = mask0 and 0x00000008.inv()
        }
        4 -> generatedAt = nullableLongAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: when "status" was present, mask0 is -1 with bit 3 cleared, which is 0xfffffff7, so
    // the plain constructor is used. When it was absent, mask0 stays -1 and control falls through
    // to the reflective path.
    if (mask0 == 0xfffffff7.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return NDHybridWaterHeaterDashboardInfo.Info(
          waterHeaterStatus = waterHeaterStatus,
          pvGenerationMode = pvGenerationMode,
          isSetting = loading,
          status = status,
          generatedAt = generatedAt
      )
    }
    // Reflectively invoke the synthetic defaults constructor
    @Suppress("UNCHECKED_CAST")
    val localConstructor: Constructor<NDHybridWaterHeaterDashboardInfo.Info> =
        this.constructorRef ?:
            NDHybridWaterHeaterDashboardInfo.Info::class.java.getDeclaredConstructor(WaterHeaterStatus::class.java, NDHybridEcocuteControls.PVGenerationMode::class.java, Boolean::class.javaObjectType, NDEcnControlStatus::class.java, Long::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
    // A set bit in the mask makes the constructor replace the passed status with its default. The
    // trailing null fills the marker parameter.
    return localConstructor.newInstance(
        waterHeaterStatus,
        pvGenerationMode,
        loading,
        status,
        generatedAt,
        mask0,

        null
    )
  }

  /**
   * Rejects a null root value. All five keys are always written, including nulls, with isSetting
   * emitted under "loading".
   */
  override fun toJson(writer: JsonWriter, value_: NDHybridWaterHeaterDashboardInfo.Info?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("waterHeaterStatus")
    nullableWaterHeaterStatusAdapter.toJson(writer, value_.waterHeaterStatus)
    writer.name("pvGenerationMode")
    nullablePVGenerationModeAdapter.toJson(writer, value_.pvGenerationMode)
    writer.name("loading")
    nullableBooleanAdapter.toJson(writer, value_.isSetting)
    writer.name("status")
    nullableNDEcnControlStatusAdapter.toJson(writer, value_.status)
    writer.name("generatedAt")
    nullableLongAdapter.toJson(writer, value_.generatedAt)
    writer.endObject()
  }

  override fun toString(): String = buildString(57) {
      append("GeneratedJsonAdapter(").append("NDHybridWaterHeaterDashboardInfo.Info")
      .append(')')
      }
}
