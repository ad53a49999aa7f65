/*
 * Converts UpdateVersion to and from a JSON object whose keys latestVer and minVer map to
 * latestVersion and minVersion, with one string adapter serving both. Reading sets a mask bit for
 * each key found. With both present, the constructor is called directly; otherwise a cached
 * reflective constructor fills the missing fields from their empty-string defaults.
 */
package io.mirilin.product.ecogenie.services.appsetting.model.v1

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UpdateVersionJsonAdapter(moshi: Moshi) :
    JsonAdapter<UpdateVersion>() {
  private val options: JsonReader.Options = JsonReader.Options.of("latestVer", "minVer")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "latestVersion")

  @Volatile
  private var constructorRef: Constructor<UpdateVersion>? = null

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("UpdateVersion").append(')') }

  override fun fromJson(reader: JsonReader): UpdateVersion = reader.run {
    var latestVersionValue: String? = null
    var minVersionValue: String? = null
    // Bit 0 stands for latestVer and bit 1 for minVer; a cleared bit means the key was read.
    var mask0 = -1
    beginObject()
    while (hasNext()) {
      when (selectName(options)) {
        0 -> {
          latestVersionValue = stringAdapter.fromJson(this)
          // A JSON null is rejected rather than replaced by the default, which only an absent key
          // gets.
          if (latestVersionValue == null) {
              throw Util.unexpectedNull("latestVersion", "latestVer", this)
          }
          mask0 = mask0 and (0xfffffffe).toInt()
        }
        1 -> {
          minVersionValue = stringAdapter.fromJson(this)
          if (minVersionValue == null) {
              throw Util.unexpectedNull("minVersion", "minVer", this)
          }
          mask0 = mask0 and (0xfffffffd).toInt()
        }
        -1 -> {
          skipName()
          skipValue()
        }
      }
    }
    endObject()
    // Reading both keys leaves -1 with bits 0 and 1 cleared, which is 0xfffffffc, and both values
    // were checked non-null, so the casts hold.
    if (mask0 == 0xfffffffc.toInt()) {

      UpdateVersion(latestVersionValue as String, minVersionValue as String)
    } else {

      val localConstructor = this@UpdateVersionJsonAdapter.constructorRef
          ?: UpdateVersion::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this@UpdateVersionJsonAdapter.constructorRef = it }

      // For {"latestVer":"2"} the mask is 0xfffffffd: minVersion arrives as null, but its set bit
      // 1 makes the constructor use the default empty string.
      localConstructor.newInstance(latestVersionValue, minVersionValue, mask0, null)

    }
  }

  override fun toJson(writer: JsonWriter, version: UpdateVersion?) {
    if (version == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.run {
      beginObject()
      writer.name("latestVer")
      stringAdapter.toJson(this, version.latestVersion)
      writer.name("minVer")
      stringAdapter.toJson(this, version.minVersion)
      endObject()
    }
  }
}
