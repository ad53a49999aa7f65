/*
 * Converts KeyExchangeRequestData to and from JSON objects keyed command, public_key, key_id and
 * target_uuid. One String adapter serves the three string fields, and a List<String> adapter
 * serves key_id. fromJson accepts the keys in any order and records in a mask whether the
 * defaulted command was present. It then calls either the plain constructor or a cached reflective
 * constructor that fills in defaults. toJson always writes all four keys in that order.
 */
package io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.tasks.kep

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class KeyExchangeRequestDataJsonAdapter(moshi: Moshi) : JsonAdapter<KeyExchangeRequestData>() {
    /**
     * selectName returns indices into this list, and the when branches 0 to 3 depend on them, so
     * reordering one requires reordering the other.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("command", "public_key", "key_id", "target_uuid")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "command")
    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter<List<String>>(
            Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(),
            "hashId"
        )
    @Volatile
    private var constructorRef: Constructor<KeyExchangeRequestData>? = null

    override fun fromJson(reader: JsonReader): KeyExchangeRequestData {
        reader.beginObject()
        // Each field starts null; command stays null when absent, and the defaults constructor
        // replaces it with key_exchange because its mask bit remains set.
        var command: String? = null
        var publicKey: String? = null
        var hashId: List<String>? = null
        var targetUuid: String? = null
        // Cleared bits mark parameters with defaults that were present in the JSON.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A literal JSON null is rejected at once for each of the four fields,
                    // including command, which has a default.
                    command = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "command", "command", reader
                    )
                    mask = mask and 1.inv()
                }

                1 -> {
                    publicKey = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "publicKey", "public_key", reader
                    )
                }

                2 -> {
                    hashId = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "hashId", "key_id", reader
                    )
                }

                3 -> {
                    targetUuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "targetUuid", "target_uuid", reader
                    )
                }

                -1 -> {
                    // Unknown keys and their values are skipped so that extra fields do not fail
                    // the read.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Example: with command present, mask goes from -1 to -1 and 1.inv(), which is -2, so the
        // constructor is called directly; missing required fields still throw missingProperty
        // here.
        if (mask == -2) {
            return KeyExchangeRequestData(
                command = command as String,
                publicKey = publicKey ?: throw Util.missingProperty("publicKey", "public_key", reader),
                hashId = hashId ?: throw Util.missingProperty("hashId", "key_id", reader),
                targetUuid = targetUuid ?: throw Util.missingProperty("targetUuid", "target_uuid", reader)
            )
        }
        var ref = constructorRef
        if (ref == null) {
            // The parameter types mirror the four properties plus the int mask and the marker that
            // select Kotlin's defaults constructor; a mismatch makes the lookup fail.
            ref = KeyExchangeRequestData::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                List::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            )
            constructorRef = ref
        }
        val instance = ref.newInstance(
            command,
            publicKey ?: throw Util.missingProperty("publicKey", "public_key", reader),
            hashId ?: throw Util.missingProperty("hashId", "key_id", reader),
            targetUuid ?: throw Util.missingProperty("targetUuid", "target_uuid", reader),
            mask,
            null
        )
        return instance
    }

    override fun toJson(writer: JsonWriter, value: KeyExchangeRequestData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("command")
        stringAdapter.toJson(writer, value.command)
        writer.name("public_key")
        stringAdapter.toJson(writer, value.publicKey)
        writer.name("key_id")
        listOfStringAdapter.toJson(writer, value.hashId)
        writer.name("target_uuid")
        stringAdapter.toJson(writer, value.targetUuid)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(KeyExchangeRequestData)"
}
