/*
 * Reads and writes NotificationRule as a JSON object with five optional keys, each handled by an
 * adapter from the given Moshi instance, with one list adapter serving both temperature and
 * humidity. While reading, a bit mask records which keys appeared. If all five did, the plain
 * constructor is called; otherwise a constructor found by reflection receives the mask and fills
 * the missing fields with their null defaults. Writing always emits all five names.
 */
package io.mirilin.product.ecogenie.services.notification.model.v1

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import io.mirilin.product.ecogenie.services.notification.model.v1.Rule.CameraRule
import io.mirilin.product.ecogenie.services.notification.model.v1.Rule.InstanceElectricityRule
import io.mirilin.product.ecogenie.services.notification.model.v1.Rule.MotionRule
import io.mirilin.product.ecogenie.services.notification.model.v1.Rule.ThermoRule
import kotlin.jvm.internal.DefaultConstructorMarker
import java.lang.reflect.Constructor

public class NotificationRuleJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NotificationRule>() {
  /**
   * Index order here drives the when branches: 0 is motion and 4 is instanceElectricity.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("motion", "temperature", "humidity",
      "camera", "instanceElectricity")

  private val nullableMotionRuleAdapter: JsonAdapter<MotionRule?> = moshi.adapter(MotionRule::class.java,
      emptySet(), "motion")

  private val nullableListOfThermoRuleAdapter: JsonAdapter<List<ThermoRule>?> = moshi.adapter(Types.newParameterizedType(List::class.java, io.mirilin.product.ecogenie.services.notification.model.v1.Rule.ThermoRule::class.java), emptySet(),
      "temperature")

  private val nullableCameraRuleAdapter: JsonAdapter<CameraRule?> = moshi.adapter(CameraRule::class.java,
      emptySet(), "camera")

  private val nullableInstanceElectricityRuleAdapter: JsonAdapter<InstanceElectricityRule?> =
      moshi.adapter(InstanceElectricityRule::class.java, emptySet(), "instanceElectricity")

  @Volatile
  private var constructorRef: Constructor<NotificationRule>? = null

  public override fun fromJson(reader: JsonReader): NotificationRule {
    // All bits start set, and each key that is read clears its bit even when its JSON value is
    // null, so an explicit null counts as present.
    var mask = -1
    var motion: MotionRule? = null
    var temperature: List<ThermoRule>? = null
    var humidity: List<ThermoRule>? = null
    var camera: CameraRule? = null
    var instanceElectricity: InstanceElectricityRule? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          motion = nullableMotionRuleAdapter.fromJson(reader)
          mask = mask and 0x00000001.inv()
        }
        1 -> {
          temperature = nullableListOfThermoRuleAdapter.fromJson(reader)
          mask = mask and 0x00000002.inv()
        }
        2 -> {
          humidity = nullableListOfThermoRuleAdapter.fromJson(reader)
          mask = mask and 0x00000004.inv()
        }
        3 -> {
          camera = nullableCameraRuleAdapter.fromJson(reader)
          mask = mask and 0x00000008.inv()
        }
        4 -> {
          instanceElectricity = nullableInstanceElectricityRuleAdapter.fromJson(reader)
          mask = mask and 0x00000010.inv()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffe0 is -1 with the low five bits cleared, meaning every key appeared. For example,
    // reading only motion and camera gives -1 & ~1 & ~8 = 0xfffffff6, so the else branch runs and
    // bits 2, 4 and 16 make temperature, humidity and instanceElectricity take their defaults.
    return if (mask == 0xffffffe0.toInt()) {
      // All parameters are present
      @Suppress("UNCHECKED_CAST")
      NotificationRule(
        motion = motion,
        temperature = temperature,
        humidity = humidity,
        camera = camera,
        instanceElectricity = instanceElectricity
      )
    } else {
      // The lookup matches the five field types plus the Int mask and DefaultConstructorMarker
      // parameters that Kotlin adds to a constructor with default values.
      val localConstructor: Constructor<NotificationRule> = this.constructorRef ?:
          NotificationRule::class.java.getDeclaredConstructor(MotionRule::class.java,
          List::class.java, List::class.java, CameraRule::class.java, InstanceElectricityRule::class.java,
          Int::class.java, DefaultConstructorMarker::class.java).also {
          this.constructorRef = it
          }
      // The trailing null fills the DefaultConstructorMarker slot.
      localConstructor.newInstance(
          motion, temperature, humidity, camera, instanceElectricity, mask, null)
    }
  }

  public override fun toString(): String = "GeneratedJsonAdapter(NotificationRule)"

  /**
   * Null fields are still written by name; whether a JSON null is emitted depends on the writer's
   * serializeNulls setting.
   */
  public override fun toJson(writer: JsonWriter, value: NotificationRule?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("motion")
    nullableMotionRuleAdapter.toJson(writer, value.motion)
    writer.name("temperature")
    nullableListOfThermoRuleAdapter.toJson(writer, value.temperature)
    writer.name("humidity")
    nullableListOfThermoRuleAdapter.toJson(writer, value.humidity)
    writer.name("camera")
    nullableCameraRuleAdapter.toJson(writer, value.camera)
    writer.name("instanceElectricity")
    nullableInstanceElectricityRuleAdapter.toJson(writer, value.instanceElectricity)
    writer.endObject()
  }
}
