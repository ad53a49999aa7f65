/*
 * Converts NDEcnControlStatus to and from a JSON object with the keys "code", "message" and
 * "title". fromJson records in a bit mask which keys were read. It calls the primary constructor
 * when all three were present; otherwise it uses a cached reflective constructor, so absent fields
 * take their defaults. toJson always writes all three keys.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class NDEcnControlStatusJsonAdapter(moshi: Moshi) : JsonAdapter<NDEcnControlStatus>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("code", "message", "title")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "code")

    /**
     * Shared by message and title, and a JSON null for either is rejected in fromJson.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "message")

    @Volatile
    private var constructorRef: Constructor<NDEcnControlStatus>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(NDEcnControlStatus)"
    }

    override fun fromJson(reader: JsonReader): NDEcnControlStatus {
        // Bit 1 is code, bit 2 is message and bit 4 is title; each read clears its bit, so -8
        // means all three were present.
        var constructorSentinel = -1
        // The 0 is only passed to the synthetic constructor when code is absent, and there the set
        // bit makes it use DEFAULT_CODE instead.
        var code: Int? = 0
        var message: String? = null
        var title: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    code = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("code", "code", reader)
                    constructorSentinel = constructorSentinel and 1.inv()
                }

                1 -> {
                    message = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("message", "message", reader)
                    constructorSentinel = constructorSentinel and 2.inv()
                }

                2 -> {
                    title = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("title", "title", reader)
                    constructorSentinel = constructorSentinel and 4.inv()
                }
            }
        }
        reader.endObject()

        // Parameters left unread keep their defaults through the synthetic constructor
        return if (constructorSentinel != -8) {
            // Example: an object with only "code": 404 leaves the mask at -2, so the constructor
            // gets 404 and two nulls, and message and title become empty strings.
            val ctor: Constructor<NDEcnControlStatus> = constructorRef ?: NDEcnControlStatus::class.java
                .getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                .also { constructorRef = it }
            ctor.newInstance(code, message, title, constructorSentinel, null)
        } else {
            // The casts hold because every branch that cleared a bit also stored a non-null value.
            NDEcnControlStatus(
                code = code as Int,
                message = message as String,
                title = title as String
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: NDEcnControlStatus?) {
        // Null values throw unless the adapter is wrapped with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        intAdapter.toJson(writer, value_.code)
        writer.name("message")
        stringAdapter.toJson(writer, value_.message)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.endObject()
    }
}
