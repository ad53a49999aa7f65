/*
 * Reads and writes Rule.ThermoRule as a JSON object with keys LT, GT and mute. LT and GT share one
 * nullable Float adapter, while mute uses a Boolean adapter whose result must not be null.
 * fromJson marks each key it sees in mask0. With all three present it calls the primary
 * constructor; otherwise it calls a defaults constructor found by reflection, cached in
 * constructorRef and given the mask, so absent properties keep their declared defaults. toJson
 * always writes all three keys.
 */
package io.mirilin.product.ecogenie.services.notification.model.v1

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util

class Rule_ThermoRuleJsonAdapter(moshi: Moshi) : JsonAdapter<Rule.ThermoRule>() {
    private val options: JsonReader.Options = JsonReader.Options.of("LT", "GT", "mute")

    private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter(
        Float::class.javaObjectType, emptySet(), "LT"
    )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType, emptySet(), "mute"
    )

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "Rule.ThermoRule" + ')'
    }

    override fun fromJson(reader: JsonReader): Rule.ThermoRule {
        var lT: Float? = null
        var gT: Float? = null
        // A non-null placeholder for the defaults constructor; while bit 2 is set, the class's own
        // default for mute replaces it.
        var mute: Boolean? = false
        var localConstructorRef: Constructor<Rule.ThermoRule>?
        reader.beginObject()

        // Bits of mask0 stay set for properties absent from the JSON, so their defaults apply.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    lT = nullableFloatAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    gT = nullableFloatAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    mute = booleanAdapter.fromJson(reader)
                    if (mute == null) {
                        throw Util.unexpectedNull("mute", "mute", reader)
                    }
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()
        // Bits cleared are LT bit 0, GT bit 1 and mute bit 2, so all three present gives
        // 0xfffffff8. A body holding only mute leaves 0xfffffffb, and LT and GT then get their
        // defaults through the branch below.
        if (mask0 == 0xfffffff8.toInt()) {
            return Rule.ThermoRule(
                LT = lT,
                GT = gT,
                mute = mute!!
            )
        } else {
            localConstructorRef = constructorRef
            if (localConstructorRef == null) {
                localConstructorRef = Rule.ThermoRule::class.java.getDeclaredConstructor(
                    Float::class.javaObjectType, Float::class.javaObjectType,
                    Boolean::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                constructorRef = localConstructorRef
            }
            return localConstructorRef!!.newInstance(lT, gT, mute, mask0, null)
        }
    }
    /**
     * Declared after fromJson but initialised when the adapter is built, so it is null until the
     * first call that needs defaults.
     */
    @Volatile
    private var constructorRef: Constructor<Rule.ThermoRule>? = null
    override fun toJson(writer: JsonWriter, value_: Rule.ThermoRule?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("LT")
        nullableFloatAdapter.toJson(writer, value_.LT)
        writer.name("GT")
        nullableFloatAdapter.toJson(writer, value_.GT)
        writer.name("mute")
        booleanAdapter.toJson(writer, value_.mute)
        writer.endObject()
    }
}
