/*
 * Reads and writes AppAttributes JSON, whose single key availableDevices holds a list of
 * NDAvailableDevice. While reading, a bit mask records whether that key was seen. If it was, the
 * public constructor is used. Otherwise a reflective constructor is looked up once, cached, and
 * given the mask so that the class's own default applies.
 */
package io.mirilin.product.ecogenie.services.appsetting.model.v1

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

public class AppAttributesJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AppAttributes>() {
  private val options: JsonReader.Options = JsonReader.Options.of("availableDevices")

  private val listOfNDAvailableDeviceAdapter: JsonAdapter<List<NDAvailableDevice>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, NDAvailableDevice::class.java), emptySet(),
      "availableDevices")

  @Volatile
  private var constructorRef: Constructor<AppAttributes>? = null

  public override fun toString(): String = "GeneratedJsonAdapter(AppAttributes)"

  public override fun fromJson(reader: JsonReader): AppAttributes {
    var availableDevices: List<NDAvailableDevice>? = null
    // All bits set means every defaulted parameter is still missing; bit 0 stands for
    // availableDevices.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          availableDevices = listOfNDAvailableDeviceAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("availableDevices", "availableDevices", reader)
          mask0 = mask0 and 1.inv()
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"availableDevices":[]} clears bit 0, so the mask becomes -1 and not 1, which is
    // -2, and the plain constructor runs; for {} the mask stays -1 and the code goes on to the
    // reflective path.
    if (mask0 == -2) {
      return AppAttributes(
          availableDevices = availableDevices as List<NDAvailableDevice>,
          )
    }
    // Missing values are filled in by the synthetic defaults constructor
    val localConstructor: Constructor<AppAttributes> = this.constructorRef
        ?: AppAttributes::class.java.getDeclaredConstructor(List::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
    // The trailing null fills the marker parameter, and because bit 0 is still set the constructor
    // uses emptyList() in place of the null list.
    return localConstructor.newInstance(
        availableDevices,
        mask0,
        null
        )
  }

  public override fun toJson(writer: JsonWriter, value_: AppAttributes?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("availableDevices")
    listOfNDAvailableDeviceAdapter.toJson(writer, value_.availableDevices)
    writer.endObject()
  }
}
