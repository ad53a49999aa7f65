/*
 * Moshi adapter that converts a JSON object with keys uuid and err to OTAStatusExtra and back.
 * fromJson reads the object once, keeps the last value of a repeated key, rejects a null or
 * missing uuid, and records in mask0 whether err appeared. If err appeared, the constructor is
 * called directly. If it did not, a cached default-argument constructor is called reflectively so
 * that error takes its declared default.
 */
package io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.ota

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import com.squareup.moshi.JsonWriter

import java.lang.reflect.Constructor

class OTAStatusExtraJsonAdapter(moshi: Moshi) : JsonAdapter<OTAStatusExtra>() {
    public override fun toString(): String = buildString(39) {
            append("GeneratedJsonAdapter(").append("OTAStatusExtra").append(')') }

    private val options: JsonReader.Options = JsonReader.Options.of("uuid", "err")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "uuid")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "error")

    @Volatile
    private var constructorRef: Constructor<OTAStatusExtra>? = null

    public override fun fromJson(reader: JsonReader): OTAStatusExtra {
        var uuid: String? = null
        var error: String? = null
        // A set bit 1 means use error's default, so the mask starts with every bit set and bit 1
        // is cleared only when err is read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    uuid = stringAdapter.fromJson(reader)
                    if (uuid == null) {
                        // An explicit null fails here, while an absent uuid fails after the loop
                        // through missingProperty.
                        throw unexpectedNull("uuid", "uuid", reader)
                    }
                }
                1 -> {
                    error = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The constant is -1 with bit 1 cleared. {"uuid":"a","err":null} gives -3 and takes this
        // branch; {"uuid":"a"} keeps -1 and takes the reflective one.
        if (mask0 == 0xfffffffd.toInt()) {
            return OTAStatusExtra(
                uuid = uuid ?: throw missingProperty("uuid", "uuid", reader),
                error = error
            )
        } else {
            // The constructor is looked up once and then cached in the volatile field; its last
            // two parameters receive mask0 and the null marker.
            val localConstructor: Constructor<OTAStatusExtra> = this.constructorRef ?:
                    OTAStatusExtra::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it }
            return localConstructor.newInstance(
                uuid ?: throw missingProperty("uuid", "uuid", reader),
                error,
                mask0,
                null
            )
        }
    }

    /**
     * Both names are always written, uuid first; Moshi's writer drops a null err unless the writer
     * is set to serialize nulls.
     */
    public override fun toJson(writer: JsonWriter, value_: OTAStatusExtra?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("uuid")
        stringAdapter.toJson(writer, value_.uuid)
        writer.name("err")
        nullableStringAdapter.toJson(writer, value_.error)
        writer.endObject()
    }
}
