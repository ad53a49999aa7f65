/*
 * Converts NDStgBatteryDashboardInfo.Info to and from a JSON object with eight keys, using a
 * nullable adapter per value obtained from the Moshi instance at construction. fromJson matches
 * keys by their index in options and collects values into locals. It then builds Info through the
 * primary constructor, or through a reflectively found default-argument constructor cached in
 * constructorRef when "status" was absent. toJson writes the same eight keys in options order, so
 * isSetting travels under the JSON key "loading" in both directions.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.battery

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter

import com.squareup.moshi.JsonWriter

import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.NDEcnControlStatus
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.battery.NDStgBatteryControls.WorkingOperationStatus
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.battery.NDStgBatteryDashboardInfo.Info

import java.lang.reflect.Constructor

import com.squareup.moshi.internal.Util

class NDStgBatteryDashboardInfo_InfoJsonAdapter(moshi: Moshi) :
  JsonAdapter<Info>() {
  @Volatile
  private var constructorRef: Constructor<Info>? = null

  /**
   * Key order fixes the selectName indices used in fromJson: 0 is workingOperationStatus through 7
   * is generatedAt, with "loading" at 5 feeding isSetting.
   */
  private val options: JsonReader.Options =
    JsonReader.Options.of("workingOperationStatus", "operationMode", "storedElectricity",
        "storedElectricityPercent", "storedElectricityAmpereHour",
        "loading", "status", "generatedAt")

  private val nullableWorkingOperationStatusAdapter:
      JsonAdapter<WorkingOperationStatus?> =
      moshi.adapter<WorkingOperationStatus?>(WorkingOperationStatus::class.java, emptySet(),
          "workingOperationStatus")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "operationMode")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "isSetting")

  private val nullableNDEcnControlStatusAdapter:
      JsonAdapter<NDEcnControlStatus?> =
      moshi.adapter<NDEcnControlStatus?>(NDEcnControlStatus::class.java, emptySet(),
          "status")

  private val nullableLongAdapter: JsonAdapter<Long?> =
      moshi.adapter<Long?>(Long::class.javaObjectType, emptySet(), "generatedAt")

  override fun fromJson(reader: JsonReader): Info {
    reader.beginObject()

    // Bit 6 is cleared once "status" was read; otherwise Info's default for it is used.
    var mask0 = -1
    // Each local stays null unless its key appears; a key present with JSON null also leaves null,
    // and a repeated key keeps its last value.
    var workingOperationStatus: WorkingOperationStatus? = null
    var operationMode: String? = null
    var storedElectricity: String? = null
    var storedElectricityPercent: String? = null
    var storedElectricityAmpereHour: String? = null
    var isSetting: Boolean? = null
    var ecnStatus: NDEcnControlStatus? = null
    var generatedAt: Long? = null

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          workingOperationStatus = nullableWorkingOperationStatusAdapter.fromJson(reader)
        }

        1 -> {
          operationMode = nullableStringAdapter.fromJson(reader)
        }

        2 -> {
          storedElectricity = nullableStringAdapter.fromJson(reader)
        }

        3 -> {
          storedElectricityPercent = nullableStringAdapter.fromJson(reader)
        }

        4 -> {
          storedElectricityAmpereHour = nullableStringAdapter.fromJson(reader)
        }

        5 -> {
          isSetting = nullableBooleanAdapter.fromJson(reader)
        }

        6 -> {
          ecnStatus = nullableNDEcnControlStatusAdapter.fromJson(reader)
          // Cleared even when the value is JSON null, so an explicit "status": null yields a null
          // status rather than the default.
          mask0 = mask0 and (1 shl 6).inv()
        }

        7 -> {
          generatedAt = nullableLongAdapter.fromJson(reader)
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }

    reader.endObject()

    // Example: with "status" read, mask0 is -1 and ~64 = -65, which equals (1 shl 6).inv(), so the
    // primary constructor gets every value directly; if "status" never appeared, mask0 stays -1
    // and control falls through to the reflective path.
    if (mask0 == (1 shl 6).inv()) {
      return Info(workingOperationStatus, operationMode, storedElectricity, storedElectricityPercent,
          storedElectricityAmpereHour, isSetting, ecnStatus, generatedAt)
    }

    // The parameter types are the eight Info values followed by the Int mask and the marker class;
    // getDeclaredConstructor throws NoSuchMethodException if Info declares no such constructor.
    val localConstructor: Constructor<Info> = this.constructorRef
        ?: Info::class.java.getDeclaredConstructor(WorkingOperationStatus::class.java,
            String::class.java, String::class.java, String::class.java, String::class.java,
            Boolean::class.javaObjectType, NDEcnControlStatus::class.java,
            Long::class.javaObjectType, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }

    // mask0 is the bit mask and null the marker; with bit 6 set, the null ecnStatus passed here is
    // not used for status.
    return localConstructor.newInstance(workingOperationStatus, operationMode, storedElectricity,
        storedElectricityPercent, storedElectricityAmpereHour, isSetting, ecnStatus, generatedAt,
        mask0, null)
  }

  override fun toJson(writer: JsonWriter, value: Info?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("workingOperationStatus")
    nullableWorkingOperationStatusAdapter.toJson(writer, value.workingOperationStatus)
    writer.name("operationMode")
    nullableStringAdapter.toJson(writer, value.operationMode)
    writer.name("storedElectricity")
    nullableStringAdapter.toJson(writer, value.storedElectricity)
    writer.name("storedElectricityPercent")
    nullableStringAdapter.toJson(writer, value.storedElectricityPercent)
    writer.name("storedElectricityAmpereHour")
    nullableStringAdapter.toJson(writer, value.storedElectricityAmpereHour)
    // Writes isSetting under "loading", the key fromJson reads into isSetting, so the value
    // round-trips.
    writer.name("loading")
    nullableBooleanAdapter.toJson(writer, value.isSetting)
    writer.name("status")
    nullableNDEcnControlStatusAdapter.toJson(writer, value.status)
    writer.name("generatedAt")
    nullableLongAdapter.toJson(writer, value.generatedAt)
    writer.endObject()
  }

  override fun toString(): String = ("GeneratedJsonAdapter(" + "NDStgBatteryDashboardInfo.Info" + ")")
}
