/*
 * Converts NDGateway objects to and from JSON with Moshi, as a flat object of 25 named properties.
 * One delegate adapter per property type is resolved from the Moshi instance when the adapter is
 * built, and it is reused for every call. fromJson reads the values into locals and records in a
 * bitmask which optional properties appeared. It then builds the gateway through the primary
 * constructor, or through Kotlin's default-argument constructor, found by reflection and cached,
 * when some optional properties were absent. toJson writes every property back in the same fixed
 * order.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.gateway

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDAccessory
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel

import java.lang.reflect.Constructor

class NDGatewayJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NDGateway>() {
    /**
     * The order of these names sets the index that selectName returns, so each position must match
     * the when branch with the same number in fromJson. A new key must be appended here and given
     * its own branch and mask bit.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "uuid",
        "name",
        "model",
        "onlineStatus",
        "profileId",
        "pid",
        "wifiSsid",
        "cellular",
        "firmwareVersion",
        "isApModeEnabled",
        "apModePassword",
        "postalCode",
        "locationKey",
        "city",
        "latitude",
        "longitude",
        "rssi",
        "error",
        "devices",
        "weather",
        "activeNetwork",
        "networkPriority",
        "isApModeModifying",
        "isWifiModifying",
        "usbEth"
    )


    /**
     * Shared by uuid and name. The adapter itself accepts a JSON null, so non-null is enforced at
     * each call site, where a null becomes an unexpectedNull error.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "uuid"
    )

    private val nDDeviceModelAdapter: JsonAdapter<NDDeviceModel> = moshi.adapter(
        NDDeviceModel::class.java,
        emptySet(),
        "model"
    )

    private val onlineStatusAdapter: JsonAdapter<NDDevice.OnlineStatus> = moshi.adapter(
        NDDevice.OnlineStatus::class.java,
        emptySet(),
        "onlineStatus"
    )


    /**
     * Resolved from the same String type as stringAdapter and used for every optional string
     * property, where a JSON null is kept as null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "profileId"
    )

    /**
     * Looked up for the boxed Boolean so that a JSON null can reach isApModeEnabled, unlike
     * booleanAdapter below, which is looked up for the primitive type.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType,
        emptySet(),
        "isApModeEnabled"
    )

    private val nullableErrorAdapter: JsonAdapter<NDGateway.Error?> = moshi.adapter(
        NDGateway.Error::class.java,
        emptySet(),
        "error"
    )

    /**
     * The element type is NDAccessory with a wildcard bounded by Any, so the list accepts
     * accessories of any type argument.
     */
    private val nullableListOfNDAccessoryOfNullableAnyAdapter: JsonAdapter<List<NDAccessory<*>>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                Types.newParameterizedType(NDAccessory::class.java, Types.subtypeOf(Any::class.java))
            ),
            emptySet(),
            "devices"
        )

    private val nullableGatewayWeatherInfoAdapter: JsonAdapter<GatewayWeatherInfo?> =
        moshi.adapter(
            GatewayWeatherInfo::class.java,
            emptySet(),
            "weather"
        )

    private val nullableActiveNetworkAdapter: JsonAdapter<NDGateway.ActiveNetwork?> = moshi.adapter(
        NDGateway.ActiveNetwork::class.java,
        emptySet(),
        "activeNetwork"
    )

    private val nullableNetworkPriorityAdapter: JsonAdapter<NDGateway.NetworkPriority?> = moshi.adapter(
        NDGateway.NetworkPriority::class.java,
        emptySet(),
        "networkPriority"
    )

    /**
     * Primitive boolean adapter shared by isApModeModifying and isWifiModifying; a JSON null for
     * either is rejected in fromJson.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType!!,
        emptySet(),
        "isApModeModifying"
    )

    private val nullableListOfUsb2EthernetAdapter: JsonAdapter<List<Usb2Ethernet>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Usb2Ethernet::class.java),
            emptySet(),
            "usbEth"
        )

    /**
     * Reflective constructor for the default-argument path, looked up the first time it is needed
     * and then reused. Volatile makes a stored reference visible to other threads. Concurrent
     * first calls each look up the same constructor, so whichever write lands last is equivalent.
     */
    @Volatile
    private var constructorRef: Constructor<NDGateway>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "NDGateway" + ")"
    }

    /**
     * Reads one JSON object. Unknown keys are skipped, and a key seen twice keeps its last value.
     * The required uuid, name, model and onlineStatus throw both on an explicit null and on
     * absence. Optional properties that are left out are filled from NDGateway's own parameter
     * defaults rather than from these locals.
     */
    override fun fromJson(reader: JsonReader): NDGateway {
        var uuid: String? = null
        var name: String? = null
        var model: NDDeviceModel? = null
        var onlineStatus: NDDevice.OnlineStatus? = null
        var profileId: String? = null
        var pid: String? = null
        var wifiSsid: String? = null
        var cellular: String? = null
        var firmwareVersion: String? = null
        var isApModeEnabled: Boolean? = null
        var apModePassword: String? = null
        var postalCode: String? = null
        var locationKey: String? = null
        var city: String? = null
        var latitude: String? = null
        var longitude: String? = null
        var rssi: String? = null
        var error: NDGateway.Error? = null
        var devices: List<NDAccessory<*>>? = null
        var weather: GatewayWeatherInfo? = null
        var activeNetwork: NDGateway.ActiveNetwork? = null
        var networkPriority: NDGateway.NetworkPriority? = null
        // These start as false only because primitives need a value. When the key is absent its
        // mask bit stays set, and the constructor default applies instead of this false.
        var isApModeModifying: Boolean = false
        var isWifiModifying: Boolean = false
        var usbEth: List<Usb2Ethernet>? = null
        // All bits start set, and reading the optional property at option index i clears bit i, so
        // a zero bit marks a property that was present. Bits 0 to 3 belong to the required
        // properties and are never cleared. Example: a body with only the four required keys plus
        // profileId leaves mask0 as 0xffffffef.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // For a key not in options, both the name and its whole value, including any
                    // nested object or array, are skipped so that parsing resumes at the next key.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A JSON null throws unexpectedNull here, while an absent key is reported
                    // after the loop as missingProperty.
                    uuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uuid", "uuid", reader)
                }

                1 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                }

                2 -> {
                    model = nDDeviceModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "model",
                        "model",
                        reader
                    )
                }

                3 -> {
                    onlineStatus = onlineStatusAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("onlineStatus", "onlineStatus", reader)
                }

                4 -> {
                    profileId = nullableStringAdapter.fromJson(reader)
                    // Clearing bit 4 records that profileId was present even when its value is
                    // null, so an explicit null is passed through instead of the parameter
                    // default.
                    mask0 = mask0 and (0x10).inv()
                }

                5 -> {
                    pid = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x20).inv()
                }

                6 -> {
                    wifiSsid = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x40).inv()
                }

                7 -> {
                    cellular = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x80).inv()
                }

                8 -> {
                    firmwareVersion = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x100).inv()
                }

                9 -> {
                    isApModeEnabled = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and (0x200).inv()
                }

                10 -> {
                    apModePassword = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x400).inv()
                }

                11 -> {
                    postalCode = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x800).inv()
                }

                12 -> {
                    locationKey = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x1000).inv()
                }

                13 -> {
                    city = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x2000).inv()
                }

                14 -> {
                    latitude = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x4000).inv()
                }

                15 -> {
                    longitude = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x8000).inv()
                }

                16 -> {
                    rssi = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x10000).inv()
                }

                17 -> {
                    error = nullableErrorAdapter.fromJson(reader)
                    mask0 = mask0 and (0x20000).inv()
                }

                18 -> {
                    devices = nullableListOfNDAccessoryOfNullableAnyAdapter.fromJson(reader)
                    mask0 = mask0 and (0x40000).inv()
                }

                19 -> {
                    weather = nullableGatewayWeatherInfoAdapter.fromJson(reader)
                    mask0 = mask0 and (0x80000).inv()
                }

                20 -> {
                    activeNetwork = nullableActiveNetworkAdapter.fromJson(reader)
                    mask0 = mask0 and (0x100000).inv()
                }

                21 -> {
                    networkPriority = nullableNetworkPriorityAdapter.fromJson(reader)
                    mask0 = mask0 and (0x200000).inv()
                }

                22 -> {
                    // Unlike the other optional properties, this one and isWifiModifying reject
                    // null. They still clear a mask bit, because absence falls back to a default.
                    isApModeModifying = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isApModeModifying", "isApModeModifying", reader)
                    mask0 = mask0 and (0x400000).inv()
                }

                23 -> {
                    isWifiModifying =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "isWifiModifying",
                            "isWifiModifying",
                            reader
                        )
                    mask0 = mask0 and (0x800000).inv()
                }

                24 -> {
                    usbEth = nullableListOfUsb2EthernetAdapter.fromJson(reader)
                    mask0 = mask0 and (0x1000000).inv()
                }

                else -> Unit

            }
        }
        // Consumes the closing brace, so a caller reading a list or an enclosing object resumes
        // after this gateway.
        reader.endObject()
        // Every optional property (bits 4..24) was read, so the primary constructor can be used.
        if (mask0 == 0xfe00000f.toInt()) {
            // The required values are still checked here, because their bits never change and the
            // mask match says nothing about them. Example: a body containing all 25 keys clears
            // bits 4 to 24, giving 0xfe00000f and this direct call.
            @Suppress("UNCHECKED_CAST") return NDGateway(
                uuid = uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader),
                model = model ?: throw Util.missingProperty("model", "model", reader),
                onlineStatus = onlineStatus ?: throw Util.missingProperty("onlineStatus", "onlineStatus", reader),
                profileId = profileId,
                pid = pid,
                wifiSsid = wifiSsid,
                cellular = cellular,
                firmwareVersion = firmwareVersion,
                isApModeEnabled = isApModeEnabled,
                apModePassword = apModePassword,
                postalCode = postalCode,
                locationKey = locationKey,
                city = city,
                latitude = latitude,
                longitude = longitude,
                rssi = rssi,
                error = error,
                devices = devices,
                weather = weather,
                activeNetwork = activeNetwork,
                networkPriority = networkPriority,
                isApModeModifying = isApModeModifying,
                isWifiModifying = isWifiModifying,
                usbEth = usbEth
            )
        }
        // The parameter types must list NDGateway's constructor parameters in declaration order,
        // followed by the Int mask and the marker type that Kotlin appends to its default-argument
        // constructor. Any mismatch makes getDeclaredConstructor throw NoSuchMethodException.
        val localConstructor: Constructor<NDGateway> =
            this.constructorRef ?: NDGateway::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                NDDeviceModel::class.java,
                NDDevice.OnlineStatus::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Boolean::class.javaObjectType,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                NDGateway.Error::class.java,
                List::class.java,
                GatewayWeatherInfo::class.java,
                NDGateway.ActiveNetwork::class.java,
                NDGateway.NetworkPriority::class.java,
                Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The arguments follow the same order. For a parameter with a default, a set mask bit
        // makes the constructor use that default and ignore the placeholder passed here. The
        // trailing null fills the marker parameter.
        val localInstance = localConstructor.newInstance(
            uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
            name ?: throw Util.missingProperty("name", "name", reader),
            model ?: throw Util.missingProperty("model", "model", reader),
            onlineStatus ?: throw Util.missingProperty("onlineStatus", "onlineStatus", reader),
            profileId,
            pid,
            wifiSsid,
            cellular,
            firmwareVersion,
            isApModeEnabled,
            apModePassword,
            postalCode,
            locationKey,
            city,
            latitude,
            longitude,
            rssi,
            error,
            devices,
            weather,
            activeNetwork,
            networkPriority,
            isApModeModifying,
            isWifiModifying,
            usbEth,
            mask0,
            null
        )
        return localInstance
    }

    /**
     * Throws rather than writing a null gateway, so nullable callers must wrap the adapter with
     * nullSafe. All 25 keys are written in options order. Whether null-valued keys appear in the
     * output depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: NDGateway?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("uuid")
        stringAdapter.toJson(writer, value_.uuid)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("model")
        nDDeviceModelAdapter.toJson(writer, value_.model)
        writer.name("onlineStatus")
        onlineStatusAdapter.toJson(writer, value_.onlineStatus)
        writer.name("profileId")
        nullableStringAdapter.toJson(writer, value_.profileId)
        writer.name("pid")
        nullableStringAdapter.toJson(writer, value_.pid)
        writer.name("wifiSsid")
        nullableStringAdapter.toJson(writer, value_.wifiSsid)
        writer.name("cellular")
        nullableStringAdapter.toJson(writer, value_.cellular)
        writer.name("firmwareVersion")
        nullableStringAdapter.toJson(writer, value_.firmwareVersion)
        writer.name("isApModeEnabled")
        nullableBooleanAdapter.toJson(writer, value_.isApModeEnabled)
        writer.name("apModePassword")
        nullableStringAdapter.toJson(writer, value_.apModePassword)
        writer.name("postalCode")
        nullableStringAdapter.toJson(writer, value_.postalCode)
        writer.name("locationKey")
        nullableStringAdapter.toJson(writer, value_.locationKey)
        writer.name("city")
        nullableStringAdapter.toJson(writer, value_.city)
        writer.name("latitude")
        nullableStringAdapter.toJson(writer, value_.latitude)
        writer.name("longitude")
        nullableStringAdapter.toJson(writer, value_.longitude)
        writer.name("rssi")
        nullableStringAdapter.toJson(writer, value_.rssi)
        writer.name("error")
        nullableErrorAdapter.toJson(writer, value_.error)
        writer.name("devices")
        nullableListOfNDAccessoryOfNullableAnyAdapter.toJson(writer, value_.devices)
        writer.name("weather")
        nullableGatewayWeatherInfoAdapter.toJson(writer, value_.weather)
        writer.name("activeNetwork")
        nullableActiveNetworkAdapter.toJson(writer, value_.activeNetwork)
        writer.name("networkPriority")
        nullableNetworkPriorityAdapter.toJson(writer, value_.networkPriority)
        writer.name("isApModeModifying")
        booleanAdapter.toJson(writer, value_.isApModeModifying)
        writer.name("isWifiModifying")
        booleanAdapter.toJson(writer, value_.isWifiModifying)
        writer.name("usbEth")
        nullableListOfUsb2EthernetAdapter.toJson(writer, value_.usbEth)
        writer.endObject()
    }
}
