/*
 * Parses and writes Capability as a JSON object with one nested Config per mode key, handing every
 * nested object to a single Config adapter. fromJson records which keys appeared in a bitmask.
 * When all five are present, it calls the constructor directly. Otherwise it passes the mask to
 * the Kotlin constructor that handles default arguments, which fills each missing mode with its
 * declared default. That constructor is looked up by reflection once and cached in constructorRef.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.bledevice.beep

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CapabilityJsonAdapter(moshi: Moshi) : JsonAdapter<Capability>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("auto",
        "cool",
        "heat",
        "dry",
        "fan")

    private val configAdapter: JsonAdapter<Capability.Config> =
        moshi.adapter<Capability.Config>(Capability.Config::class.java, emptySet(), "auto")

    /**
     * Volatile so a constructor found on one thread is seen by others; two threads racing here
     * both look it up, and either result works.
     */
    @Volatile
    private var constructorRef: Constructor<Capability>? = null

    override fun fromJson(reader: JsonReader): Capability {
        var auto: Capability.Config? = null
        var cool: Capability.Config? = null
        var heat: Capability.Config? = null
        var dry: Capability.Config? = null
        var fan: Capability.Config? = null
        // Starts with every bit set, and each key read clears its own bit, from 0x1 for auto up to
        // 0x10 for fan, so a set bit means that mode was missing. A repeated key clears the same
        // bit again, and its later value wins.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for a mode throws an exception naming the key instead of falling
                    // back to the default.
                    auto = configAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "auto", "auto", reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    cool = configAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "cool", "cool", reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    heat = configAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "heat", "heat", reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    dry = configAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "dry", "dry", reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> {
                    // Only a missing fan key yields the fan default; a present but partial fan
                    // object is filled from Config's own defaults, so "fan":{} gives
                    // temperatureSetting true.
                    fan = configAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "fan", "fan", reader)
                    mask0 = mask0 and 0x00000010.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFE0 is the mask with its five low bits cleared, meaning all five keys were read,
        // so each cast below has a non-null Config behind it.
        if (mask0 == 0xFFFFFFE0.toInt()) {
            // All parameters with defaults are present.
            return Capability(
                auto = auto as Capability.Config,
                cool = cool as Capability.Config,
                heat = heat as Capability.Config,
                dry = dry as Capability.Config,
                fan = fan as Capability.Config
            )
        }
        // Reflectively invoke the synthetic defaults constructor.
        val localConstructor: Constructor<Capability> = this.constructorRef ?:
                Capability::class.java.getDeclaredConstructor(Capability.Config::class.java,
                Capability.Config::class.java,
                Capability.Config::class.java, Capability.Config::class.java,
                Capability.Config::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The seven slots hold the five modes, the mask and a null marker. Example: if only "cool"
        // and "dry" arrived, the mask is 0xFFFFFFF5, so auto, heat and fan take their defaults and
        // the nulls in those slots are ignored.
        val arguments = arrayOfNulls<Any>(7)
        arguments[0] = auto
        arguments[1] = cool
        arguments[2] = heat
        arguments[3] = dry
        arguments[4] = fan
        arguments[5] = mask0
        arguments[6] = null
        return localConstructor.newInstance(*arguments)
    }

    /**
     * Writes all five keys in a fixed order, so reading this output back always takes the
     * all-present path.
     */
    override fun toJson(writer: JsonWriter, value: Capability?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("auto")
        configAdapter.toJson(writer, value.auto)
        writer.name("cool")
        configAdapter.toJson(writer, value.cool)
        writer.name("heat")
        configAdapter.toJson(writer, value.heat)
        writer.name("dry")
        configAdapter.toJson(writer, value.dry)
        writer.name("fan")
        configAdapter.toJson(writer, value.fan)
        writer.endObject()
    }

    override fun toString(): String = buildString(40) {
            append("GeneratedJsonAdapter(").append("Capability").append(')')
        }
}
