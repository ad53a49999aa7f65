/*
 * Parses and writes Capability.Config as a JSON object of four booleans. fromJson records which
 * keys are present in a bitmask and builds the Config directly when all four are there. Otherwise
 * it hands the values and the mask to the Kotlin constructor for default arguments, found by
 * reflection once and cached in constructorRef. That way each absent flag takes its declared
 * default of true, not the false placeholder held locally.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.bledevice.beep

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class Capability_ConfigJsonAdapter(moshi: Moshi) : JsonAdapter<Capability.Config>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("support",
        "temperatureSetting",
        "airFlow",
        "autoAirFlow")

    /**
     * One primitive Boolean adapter serves all four keys.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType!!, emptySet(), "support")

    @Volatile
    private var constructorRef: Constructor<Capability.Config>? = null

    override fun fromJson(reader: JsonReader): Capability.Config {
        // These false values are only placeholders: a flag never read keeps its mask bit set, and
        // the defaults constructor then ignores what sits here.
        var support: Boolean = false
        var temperatureSetting: Boolean = false
        var airFlow: Boolean = false
        var autoAirFlow: Boolean = false
        // Bits 0x1 to 0x8 stand for support, temperatureSetting, airFlow and autoAirFlow in that
        // order, and each key read clears its bit.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for a flag throws instead of falling back to the default.
                    support = booleanAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull(
                            "support", "support", reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    temperatureSetting = booleanAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull(
                            "temperatureSetting", "temperatureSetting", reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    airFlow = booleanAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull(
                            "airFlow", "airFlow", reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    autoAirFlow = booleanAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull(
                            "autoAirFlow", "autoAirFlow", reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFF0 means all four low bits were cleared. Example:
        // {"support":false,"airFlow":true} leaves the mask at 0xFFFFFFFA, so this test fails and
        // the result is Config(false, true, true, true), with the two absent flags defaulted.
        if (mask0 == 0xFFFFFFF0.toInt()) {
            // All parameters with defaults are present.
            return Capability.Config(
                support = support,
                temperatureSetting = temperatureSetting,
                airFlow = airFlow,
                autoAirFlow = autoAirFlow
            )
        }
        // Reflectively invoke the synthetic defaults constructor.
        val localConstructor: Constructor<Capability.Config> = this.constructorRef ?:
                Capability.Config::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The argument layout must match the signature looked up above: four booleans, the int
        // mask, then a null marker.
        val arguments = arrayOfNulls<Any>(6)
        arguments[0] = support
        arguments[1] = temperatureSetting
        arguments[2] = airFlow
        arguments[3] = autoAirFlow
        arguments[4] = mask0
        arguments[5] = null
        return localConstructor.newInstance(*arguments)
    }

    /**
     * Always writes all four flags, so reading this output back takes the direct path.
     */
    override fun toJson(writer: JsonWriter, value: Capability.Config?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("support")
        booleanAdapter.toJson(writer, value.support)
        writer.name("temperatureSetting")
        booleanAdapter.toJson(writer, value.temperatureSetting)
        writer.name("airFlow")
        booleanAdapter.toJson(writer, value.airFlow)
        writer.name("autoAirFlow")
        booleanAdapter.toJson(writer, value.autoAirFlow)
        writer.endObject()
    }

    override fun toString(): String = buildString(47) {
            append("GeneratedJsonAdapter(").append("Capability.Config").append(')')
        }
}
