/*
 * Converts NDGatewayUpdateConfig to and from a JSON object with Moshi. fromJson walks the object
 * key by key and sends each of the 13 known names to a shared adapter for strings, Booleans or
 * NetworkPriority. It records which keys appeared in an int bitmask. When every key appeared it
 * calls the plain constructor; otherwise it calls, through reflection, a constructor that takes
 * the mask and fills the absent properties with their declared defaults. toJson writes all 13
 * properties back in the same fixed order.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.gateway

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class NDGatewayUpdateConfigJsonAdapter(moshi: Moshi) : JsonAdapter<NDGatewayUpdateConfig>() {
    /**
     * The position of a name in this list is the index selectName returns, and that index owns bit
     * 1 shl index in the mask; reordering names here means renumbering both the when branches and
     * the bits.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "name", "wifiSsid", "wifiPassword", "isApModeEnabled",
        "apModePassword", "postalCode", "locationKey", "city", "networkPriority",
        "isWifiConnected", "latitude", "longitude", "countryCode"
    )

    /**
     * All ten string properties share this one adapter, even though it is requested under the
     * "name" label.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "name"
    )

    /**
     * Boolean::class.javaObjectType asks for the boxed Boolean so the value can be null;
     * isApModeEnabled and isWifiConnected share this adapter.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType, emptySet(), "isApModeEnabled"
    )

    private val nullableNetworkPriorityAdapter: JsonAdapter<NDGateway.NetworkPriority?> =
        moshi.adapter(
            NDGateway.NetworkPriority::class.java, emptySet(), "networkPriority"
        )

    @Volatile
    private var constructorRef: Constructor<NDGatewayUpdateConfig>? = null

    override fun fromJson(reader: JsonReader): NDGatewayUpdateConfig {
        reader.beginObject()
        // Each property read clears its bit; bits still set pick the constructor defaults.
        var mask: Int = -1
        // Every local starts null, so an absent key and a key given as JSON null look the same
        // here; only the mask tells them apart.
        var name: String? = null
        var wifiSsid: String? = null
        var wifiPassword: String? = null
        var isApModeEnabled: Boolean? = null
        var apModePassword: String? = null
        var postalCode: String? = null
        var locationKey: String? = null
        var city: String? = null
        var networkPriority: NDGateway.NetworkPriority? = null
        var isWifiConnected: Boolean? = null
        var latitude: String? = null
        var longitude: String? = null
        var countryCode: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys missing from options are skipped together with their value, so extra
                    // fields never fail the read.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    name = this.nullableStringAdapter.fromJson(reader)
                    // The bit is cleared even when the value read is JSON null, so an explicit
                    // null overrides the constructor default instead of falling back to it.
                    mask = mask and 1.inv()
                }

                1 -> {
                    wifiSsid = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }

                2 -> {
                    wifiPassword = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }

                3 -> {
                    isApModeEnabled = this.nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }

                4 -> {
                    apModePassword = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and 16.inv()
                }

                5 -> {
                    postalCode = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and 32.inv()
                }

                6 -> {
                    locationKey = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and 64.inv()
                }

                7 -> {
                    city = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and 128.inv()
                }

                8 -> {
                    networkPriority = this.nullableNetworkPriorityAdapter.fromJson(reader)
                    mask = mask and 256.inv()
                }

                9 -> {
                    isWifiConnected = this.nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 512.inv()
                }

                10 -> {
                    latitude = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and 1024.inv()
                }

                11 -> {
                    longitude = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and 2048.inv()
                }

                12 -> {
                    countryCode = this.nullableStringAdapter.fromJson(reader)
                    // 4096 is bit 12, the last of the 13 property bits; bits 13 and above are
                    // never cleared.
                    mask = mask and 4096.inv()
                }
            }
        }
        reader.endObject()
        // All 13 properties were present.
        if (mask == -8192) {
            // -8192 is -1 with bits 0 to 12 cleared, so every argument here came from the JSON,
            // explicit nulls included, and no defaults are needed.
            return NDGatewayUpdateConfig(
                name, wifiSsid, wifiPassword, isApModeEnabled,
                apModePassword, postalCode, locationKey, city,
                networkPriority, isWifiConnected, latitude, longitude,
                countryCode
            )
        }
        // Example: if only "name" and "city" arrive, mask is -1 and ~1 and ~128 = -130, so the
        // bits for the other 11 properties stay set and the constructor below substitutes their
        // defaults.
        var constructor: Constructor<NDGatewayUpdateConfig>? = this.constructorRef
        if (constructor == null) {
            // The parameter types follow the 13 properties in declaration order, then the Int mask
            // and the marker type; the Booleans use the boxed class to match the nullable
            // parameters. If this list drifts from the class, getDeclaredConstructor throws
            // NoSuchMethodException.
            constructor = NDGatewayUpdateConfig::class.java.getDeclaredConstructor(
                kotlin.String::class.java,
                kotlin.String::class.java,
                kotlin.String::class.java,
                kotlin.Boolean::class.javaObjectType,
                kotlin.String::class.java,
                kotlin.String::class.java,
                kotlin.String::class.java,
                kotlin.String::class.java,
                io.mirilin.product.ecogenie.services.device.model.v1.gateway.NDGateway.NetworkPriority::class.java,
                kotlin.Boolean::class.javaObjectType,
                kotlin.String::class.java,
                kotlin.String::class.java,
                kotlin.String::class.java,
                kotlin.Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            )
            // Cached so that later partial objects skip the reflective lookup.
            this.constructorRef = constructor!!
        }
        // The trailing null fills the marker parameter, and each bit still set in mask tells the
        // constructor to replace the matching argument with its default.
        return constructor.newInstance(
            name,
            wifiSsid,
            wifiPassword,
            isApModeEnabled,
            apModePassword,
            postalCode,
            locationKey,
            city,
            networkPriority,
            isWifiConnected,
            latitude,
            longitude,
            countryCode,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, gateway: NDGatewayUpdateConfig?) {
        // Null is rejected before anything is written, so the writer is left untouched.
        if (gateway == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Each call writes a name for every property, null ones included, in the same order as the
        // options list.
        writer.beginObject()
        writer.name("name")
        this.nullableStringAdapter.toJson(writer, gateway.name)
        writer.name("wifiSsid")
        this.nullableStringAdapter.toJson(writer, gateway.wifiSsid)
        writer.name("wifiPassword")
        this.nullableStringAdapter.toJson(writer, gateway.wifiPassword)
        writer.name("isApModeEnabled")
        this.nullableBooleanAdapter.toJson(writer, gateway.isApModeEnabled)
        writer.name("apModePassword")
        this.nullableStringAdapter.toJson(writer, gateway.apModePassword)
        writer.name("postalCode")
        this.nullableStringAdapter.toJson(writer, gateway.postalCode)
        writer.name("locationKey")
        this.nullableStringAdapter.toJson(writer, gateway.locationKey)
        writer.name("city")
        this.nullableStringAdapter.toJson(writer, gateway.city)
        writer.name("networkPriority")
        this.nullableNetworkPriorityAdapter.toJson(writer, gateway.networkPriority)
        writer.name("isWifiConnected")
        this.nullableBooleanAdapter.toJson(writer, gateway.isWifiConnected)
        writer.name("latitude")
        this.nullableStringAdapter.toJson(writer, gateway.latitude)
        writer.name("longitude")
        this.nullableStringAdapter.toJson(writer, gateway.longitude)
        writer.name("countryCode")
        this.nullableStringAdapter.toJson(writer, gateway.countryCode)
        writer.endObject()
    }

    /**
     * Returns a fixed label naming the target type, useful when printing adapters.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(NDGatewayUpdateConfig)"
    }
}
