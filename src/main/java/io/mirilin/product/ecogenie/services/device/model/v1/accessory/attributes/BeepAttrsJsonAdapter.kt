/*
 * Moshi adapter for BeepAttrs that mirrors the constructor's defaults when reading. fromJson
 * collects each known key into a local and records in a bit mask which defaulted properties
 * appeared. It then calls the primary constructor when all of them were present, or else a
 * synthetic defaults constructor found by reflection and cached. toJson writes all seven
 * properties in declaration order.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.bledevice.beep.Capability
import io.mirilin.product.ecogenie.services.device.model.v1.enums.TemperatureScale
import java.lang.reflect.Constructor

class BeepAttrsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<BeepAttrs>() {
    @Volatile
    private var constructorRef: Constructor<BeepAttrs>? = null
    /**
     * Positions in this table are the indices matched by the when branches in fromJson, so
     * reordering the names requires renumbering the branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("macAddress", "temperatureScale", "airconBrand",
        "airconModel",
        "airconRemote",
        "airconInfo",
        "airconCapability")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "macAddress"
    )
    private val temperatureScaleAdapter: JsonAdapter<TemperatureScale> = moshi.adapter(
        TemperatureScale::class.java,
        emptySet(), "temperatureScale"
    )
    /**
     * Shared by all four optional aircon strings; unlike stringAdapter it may return null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(), "airconBrand"
    )
    private val nullableCapabilityAdapter: JsonAdapter<Capability?> = moshi.adapter(
        Capability::class.java,
        emptySet(), "airconCapability"
    )

    override fun fromJson(reader: JsonReader): BeepAttrs {
        // Starts with all bits set; reading the defaulted parameter at position n clears bit n, so
        // temperatureScale clears 2 and airconCapability clears 64, while macAddress, having no
        // default, owns no bit.
        var mask0 = -1
        var macAddress: String? = null
        var temperatureScale: TemperatureScale? = null
        var airconBrand: String? = null
        var airconModel: String? = null
        var airconRemote: String? = null
        var airconInfo: String? = null
        var airconCapability: Capability? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // macAddress is required: a JSON null fails here, and an absent key fails when the
                // object is built.
                0 -> macAddress = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "macAddress",
                        "macAddress", reader
                    )
                1 -> {
                    // An explicit null is rejected even though the property has a default; only a
                    // missing key falls back to CELSIUS.
                    temperatureScale = temperatureScaleAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "temperatureScale",
                            "temperatureScale", reader
                        )
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    // A JSON null still clears the bit, so the explicit null is what reaches the
                    // constructor.
                    airconBrand = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    airconModel = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    airconRemote = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    airconInfo = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 32.inv()
                }
                6 -> {
                    airconCapability = nullableCapabilityAdapter.fromJson(reader)
                    mask0 = mask0 and 64.inv()
                }
            }
        }
        reader.endObject()
        // Every property with a default value was read, so the primary constructor can be used.
        if (mask0 == -127) {
            // With all six bits cleared, the mask is -1 with bits 1 to 6 off, which is -127. The
            // cast holds because bit 1 is cleared only after a non-null temperatureScale is
            // stored.
            return BeepAttrs(
                macAddress = macAddress
                    ?: throw Util.missingProperty("macAddress", "macAddress", reader),
                temperatureScale = temperatureScale as TemperatureScale,
                airconBrand = airconBrand,
                airconModel = airconModel,
                airconRemote = airconRemote,
                airconInfo = airconInfo,
                airconCapability = airconCapability
            )
        } else {
            // Missing properties fall back to their defaults via the synthetic defaults constructor.
            val localConstructor: Constructor<BeepAttrs> = this.constructorRef
                ?: BeepAttrs::class.java.getDeclaredConstructor(String::class.java,
                    TemperatureScale::class.java,
                            String::class.java,
                            String::class.java,
                            String::class.java,
                        String::class.java,
                        Capability::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Set bits tell the synthetic constructor which arguments to replace with defaults.
            // For example, a body with only macAddress and airconBrand leaves the mask at -5, so
            // temperatureScale becomes CELSIUS and the other aircon fields become null. The
            // trailing null fills the marker parameter.
            return localConstructor.newInstance(
                macAddress ?: throw Util.missingProperty("macAddress", "macAddress", reader),
                temperatureScale,
                airconBrand,
                airconModel,
                airconRemote,
                airconInfo,
                airconCapability, mask0,
                null)
        }
    }

    override fun toJson(writer: JsonWriter,
        value_: BeepAttrs?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Null optional fields are handed to nullableStringAdapter or nullableCapabilityAdapter,
        // which either emit a JSON null or drop the name, depending on the writer's serializeNulls
        // setting.
        with(writer) {
            beginObject()
            name("macAddress")
            stringAdapter.toJson(writer, value_.macAddress)
            name("temperatureScale")
            temperatureScaleAdapter.toJson(writer, value_.temperatureScale)
            name("airconBrand")
            nullableStringAdapter.toJson(writer, value_.airconBrand)
            name("airconModel")
            nullableStringAdapter.toJson(writer, value_.airconModel)
            name("airconRemote")
            nullableStringAdapter.toJson(writer, value_.airconRemote)
            name("airconInfo")
            nullableStringAdapter.toJson(writer, value_.airconInfo)
            name("airconCapability")
            nullableCapabilityAdapter.toJson(writer, value_.airconCapability)
        }
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(BeepAttrs)"
}
