/*
 * Reads and writes Rule.CameraRule as a JSON object with linkWithDeviceUuid and mute. fromJson
 * records in a bitmask whether mute, the only defaulted field, was present. If it was, the
 * constructor is called directly. Otherwise the mask goes to Kotlin's default-argument
 * constructor, fetched by reflection once and cached, so mute falls back to false. A missing
 * linkWithDeviceUuid throws on either path.
 */
package io.mirilin.product.ecogenie.services.notification.model.v1

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class Rule_CameraRuleJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Rule.CameraRule>() {
    /**
     * Filled lazily by the defaulting path. Concurrent first calls may each perform the lookup,
     * but they store the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<Rule.CameraRule>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("linkWithDeviceUuid", "mute")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "linkWithDeviceUuid")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "mute")

    override fun fromJson(reader: JsonReader): Rule.CameraRule {
        var linkWithDeviceUuid: String? = null
        // Starts as false rather than null. On the reflective path this placeholder is ignored,
        // because bit 1 stays set and the declared default applies.
        var mute: Boolean? = false
        // A cleared bit marks a defaulted parameter that was read from the JSON.
        var mask = -1

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    val result = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("linkWithDeviceUuid", "linkWithDeviceUuid", reader)
                    linkWithDeviceUuid = result
                }
                1 -> {
                    val result = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mute", "mute", reader)
                    mute = result
                    // mute is constructor parameter 1, so clearing bit 1 turns -1 into 0xfffffffd.
                    mask = mask and 0xfffffffd.toInt()
                }
            }
        }

        reader.endObject()

        // Example: {"linkWithDeviceUuid":"a","mute":true} yields 0xfffffffd and a direct call.
        // Omitting mute keeps the mask at -1 and goes to the reflective constructor.
        if (mask == 0xfffffffd.toInt()) {
            return Rule.CameraRule(
                linkWithDeviceUuid = linkWithDeviceUuid ?: throw Util.missingProperty("linkWithDeviceUuid", "linkWithDeviceUuid", reader),
                mute = mute!!
            )
        }

        var constructorRef = this.constructorRef

        if (constructorRef == null) {
            constructorRef =
                Rule.CameraRule::class.java.getDeclaredConstructor(
                    String::class.java,
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
            this.constructorRef = constructorRef
        }

        // With bit 1 set, the declared default false replaces mute. The trailing null fills the
        // default-constructor marker slot.
        return constructorRef.newInstance(
            linkWithDeviceUuid ?: throw Util.missingProperty("linkWithDeviceUuid", "linkWithDeviceUuid", reader),
            mute,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, rule: Rule.CameraRule?) {
        if (rule == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Both fields are always written, with mute included even when it is false.
        writer.beginObject()
        writer.name("linkWithDeviceUuid")
        stringAdapter.toJson(writer, rule.linkWithDeviceUuid)
        writer.name("mute")
        booleanAdapter.toJson(writer, rule.mute)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Rule.CameraRule)"
}
