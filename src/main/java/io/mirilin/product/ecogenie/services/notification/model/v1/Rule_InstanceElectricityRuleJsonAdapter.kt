/*
 * Reads and writes Rule.InstanceElectricityRule as a JSON object with keys selection, amp, watt
 * and mute, handing each value to an adapter obtained from Moshi in the constructor. fromJson
 * records which keys appeared in the bit mask mask0. When all four appear it calls the primary
 * constructor. Otherwise it calls a defaults constructor found by reflection and passes it the
 * mask, so absent properties take their declared defaults. That constructor is cached in
 * constructorRef for later calls, and toJson writes all four keys in a fixed order.
 */
package io.mirilin.product.ecogenie.services.notification.model.v1

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util

public class Rule_InstanceElectricityRuleJsonAdapter : JsonAdapter<Rule.InstanceElectricityRule> {

    /**
     * The index order here matches the when branches in fromJson: 0 is selection, 1 amp, 2 watt
     * and 3 mute.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("selection", "amp", "watt", "mute")

    private val nullableElecRuleSelectionAdapter: JsonAdapter<ElecRuleSelection?>

    private val nullableIntAdapter: JsonAdapter<Int?>

    private val booleanAdapter: JsonAdapter<Boolean>

    @Volatile
    private var constructorRef: Constructor<Rule.InstanceElectricityRule>? = null

    public constructor(moshi: Moshi) : super() {
        val emptySet: Set<Annotation> = emptySet()
        nullableElecRuleSelectionAdapter = moshi.adapter(ElecRuleSelection::class.java, emptySet, "selection")
        nullableIntAdapter = moshi.adapter(Int::class.javaObjectType, emptySet, "amp")
        booleanAdapter = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet, "mute")
    }

    public override fun toString(): String {
        val sb: StringBuilder = StringBuilder(52)
        sb.append("GeneratedJsonAdapter(")
        sb.append("Rule.InstanceElectricityRule")
        sb.append(')')
        return sb.toString()
    }

    public override fun fromJson(reader: JsonReader): Rule.InstanceElectricityRule {
        var selection: ElecRuleSelection? = null
        var amp: Int? = null
        var watt: Int? = null
        // Starts as false so the defaults constructor gets a non-null Boolean when mute is absent;
        // bit 3 then stays set and the class's own default replaces this value.
        var mute: Boolean? = false
        reader.beginObject()
        // Bits of mask0 stay set for optional properties absent from the JSON, so their defaults apply.
        var mask0: Int = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys not listed in options are consumed together with their value, so
                    // unknown fields are ignored.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    selection = nullableElecRuleSelectionAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    amp = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                2 -> {
                    watt = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }

                3 -> {
                    mute = booleanAdapter.fromJson(reader)
                    if (mute == null) {
                        // A JSON null for mute is rejected at once, since the property is a
                        // non-null Boolean.
                        throw Util.unexpectedNull("mute", "mute", reader)
                    } else {
                        mask0 = mask0 and 0xfffffff7.toInt()
                    }
                }
            }
        }
        reader.endObject()
        // Each key seen clears one bit: selection bit 0, amp bit 1, watt bit 2 and mute bit 3.
        // Only with all four present is mask0 equal to 0xfffffff0. For example, a body with only
        // selection and watt leaves 0xfffffffa, which sends control to the defaults constructor.
        if (mask0 == 0xfffffff0.toInt()) {
            return Rule.InstanceElectricityRule(selection, amp, watt, mute!!)
        } else {
            var localLocalConstructorRef: Constructor<Rule.InstanceElectricityRule>? =
                constructorRef
            if (localLocalConstructorRef == null) {
                localLocalConstructorRef = Rule.InstanceElectricityRule::class.java.getDeclaredConstructor(
                    ElecRuleSelection::class.java,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Boolean::class.java,
                    Int::class.java,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { constructorRef = it; }

            }
            // The trailing null fills the marker parameter of the defaults constructor, after the
            // mask.
            return localLocalConstructorRef!!.newInstance(selection, amp, watt, mute, mask0, null)
        }
    }

    public override fun toJson(writer: JsonWriter, value_: Rule.InstanceElectricityRule?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("selection")
        nullableElecRuleSelectionAdapter.toJson(writer, value_.selection)
        writer.name("amp")
        nullableIntAdapter.toJson(writer, value_.amp)
        writer.name("watt")
        nullableIntAdapter.toJson(writer, value_.watt)
        writer.name("mute")
        booleanAdapter.toJson(writer, value_.mute)
        writer.endObject()
    }
}
