/*
 * Reads and writes KeyExchangeResponseData as a JSON object with command and enc_keys. enc_keys is
 * required and may not be null. command may be left out, in which case its default is kept:
 * fromJson calls the Kotlin defaults constructor through reflection and passes it a bit mask. That
 * constructor is looked up once and cached in constructorRef.
 */
package io.mirilin.product.ecogenie.socket.model.kep

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class KeyExchangeResponseDataJsonAdapter(moshi: Moshi) :
  JsonAdapter<KeyExchangeResponseData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("command", "enc_keys")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "command")

  private val listOfEncKeyAdapter: JsonAdapter<List<EncKey>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, EncKey::class.java), emptySet(),
      "encKeys")

  @Volatile
  private var constructorRef: Constructor<KeyExchangeResponseData>? = null

  public override fun toString(): String = "GeneratedJsonAdapter(KeyExchangeResponseData)"

  public override fun fromJson(reader: JsonReader): KeyExchangeResponseData {
    // Each cleared bit marks a parameter that was read instead of defaulted.
    var mask0: Int = -1
    var command: String? = null
    var encKeys: List<EncKey>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          command = this.stringAdapter.fromJson(reader) ?:
          throw Util.unexpectedNull("command", "command", reader)

          // Clears bit 0 to mark command as present; command is the only tracked parameter, so
          // mask0 becomes -2 once it is read.
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          encKeys = this.listOfEncKeyAdapter.fromJson(reader) ?:
          throw Util.unexpectedNull("encKeys", "enc_keys", reader)

        }
      }
    }
    reader.endObject()
    // Example: {"command":"x","enc_keys":[]} leaves mask0 at -2, so the plain constructor is used;
    // the cast holds because command is always set when bit 0 is cleared.
    if (mask0 == -2) return KeyExchangeResponseData(command as String, encKeys ?:
        throw Util.missingProperty("encKeys", "enc_keys", reader))
    // Otherwise let the synthetic defaults constructor fill in missing values.
    var localConstructor: Constructor<KeyExchangeResponseData>? = this.constructorRef
    if (localConstructor == null) {
      // The Int and marker parameters belong to the defaults constructor; mask0 of -1 keeps bit 0
      // set, so for {"enc_keys":[]} command becomes "enc_keys".
      localConstructor = KeyExchangeResponseData::class.java.getDeclaredConstructor(String::class.java,
          List::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = localConstructor
    }
    return localConstructor.newInstance(command, encKeys ?: throw Util.missingProperty("encKeys",
        "enc_keys", reader), mask0, null)
  }

  public override fun toJson(writer: JsonWriter, value_: KeyExchangeResponseData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("command")
    stringAdapter.toJson(writer, value_.command)
    writer.name("enc_keys")
    listOfEncKeyAdapter.toJson(writer, value_.encKeys)
    writer.endObject()
  }
}
