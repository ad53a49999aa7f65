/*
 * Converts NDGatewayAssociationConfig to and from JSON with Moshi, sharing one nullable String
 * adapter between profileId and pid. fromJson records in a bit mask which defaultable keys
 * appeared. It then calls the primary constructor directly, or the Kotlin default-arguments
 * constructor when any of those keys were absent.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.gateway

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import java.lang.reflect.Constructor

public class NDGatewayAssociationConfigJsonAdapter(moshi: Moshi) :
    JsonAdapter<NDGatewayAssociationConfig>() {
  private val options: JsonReader.Options = JsonReader.Options.of("profileId", "pid",
      "name")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "profileId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  @Volatile
  private var constructorRef: Constructor<NDGatewayAssociationConfig>? = null

  public override fun fromJson(reader: JsonReader): NDGatewayAssociationConfig {
    var profileId: String? = null
    var pid: String? = null
    var name: String? = null
    // All bits start set. Reading profileId clears bit 0 and reading pid clears bit 1, even when
    // the value read is null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          profileId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1).inv()
        }
        1 -> {
          pid = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (2).inv()
        }
        2 -> name = stringAdapter.fromJson(reader) ?: throw unexpectedNull("name", "name",
            reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -4 is every bit set except bits 0 and 1, meaning both optional keys were present, so their
    // values, null included, go straight to the constructor. If only pid was present the mask is
    // -3, which takes the reflective path so that profileId gets its default.
    if (mask0 == -4) {
      return NDGatewayAssociationConfig(
          profileId = profileId,
          pid = pid,
          name = name ?: throw missingProperty("name", "name", reader)
      )
    } else {
      // The default-arguments constructor is looked up on first use and cached in the volatile
      // field for later calls.
      val localConstructor: Constructor<NDGatewayAssociationConfig> = this.constructorRef ?:
          NDGatewayAssociationConfig::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Arguments are the three properties, then the mask, whose set bits select which defaults to
      // apply, then a null marker.
      return localConstructor.newInstance(
          profileId,
          pid,
          name ?: throw missingProperty("name", "name", reader),
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: NDGatewayAssociationConfig?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("profileId")
    nullableStringAdapter.toJson(writer, value_.profileId)
    writer.name("pid")
    nullableStringAdapter.toJson(writer, value_.pid)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.endObject()
  }

  public override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("NDGatewayAssociationConfig").append(')')
      }
}
