/*
 * Converts PushedDevice to and from a JSON object with five required keys: deviceUuid,
 * gatewayUuid, scope, params and value. The string fields share one adapter, while scope and
 * params go through the adapters Moshi provides for NDDeviceScope and Parameter, which decide
 * their own JSON shape. fromJson fills local holders as keys arrive, skips unknown names and
 * rejects a JSON null for any known key at once. It checks that every key was seen only after the
 * object closes. toJson writes the five keys in a fixed order.
 */
package io.mirilin.product.ecogenie.services.fcm.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceScope
import io.mirilin.product.ecogenie.services.fcm.model.PushedNotification.PushedData.PushedMessage.PushedDevice
import io.mirilin.product.ecogenie.services.notification.model.v1.NDEvent.Parameter

class PushedNotification_PushedData_PushedMessage_PushedDeviceJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PushedDevice>() {
    private val options: JsonReader.Options = JsonReader.Options.of("deviceUuid", "gatewayUuid",
        "scope", "params", "value")

    /**
     * Used for deviceUuid, gatewayUuid and value alike.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "deviceUuid")

    private val nDDeviceScopeAdapter: JsonAdapter<NDDeviceScope> =
        moshi.adapter(NDDeviceScope::class.java, emptySet(), "scope")

    private val parameterAdapter: JsonAdapter<Parameter> =
        moshi.adapter(Parameter::class.java, emptySet(), "params")

    override fun toString(): String = "GeneratedJsonAdapter(PushedNotification.PushedData.PushedMessage.PushedDevice)"

    override fun fromJson(reader: JsonReader): PushedDevice {
        var deviceUuid: String? = null
        var gatewayUuid: String? = null
        var scope: NDDeviceScope? = null
        var params: Parameter? = null
        // Holds the JSON value key until it is passed to the constructor's value parameter.
        var value_: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Keys may arrive in any order; the case number is the key's position in options, so
            // params gives 3 and value gives 4.
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    deviceUuid = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceUuid",
                            "deviceUuid", reader)
                }
                1 -> {
                    gatewayUuid = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gatewayUuid",
                            "gatewayUuid", reader)
                }
                2 -> {
                    scope = this.nDDeviceScopeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("scope",
                            "scope", reader)
                }
                3 -> {
                    // params is required and must not be null; a JSON null here throws with the
                    // reader's current path.
                    params = this.parameterAdapter.fromJson(reader) ?: throw Util.unexpectedNull("params",
                            "params", reader)
                }
                4 -> {
                    value_ = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__",
                            "value", reader)
                }
            }
        }
        reader.endObject()
        // Named arguments are evaluated in the order written, so when several keys are missing,
        // the first one in this list is reported. For example, an object lacking both scope and
        // value fails on scope.
        return PushedDevice(
			deviceUuid = deviceUuid ?: throw Util.missingProperty("deviceUuid", "deviceUuid", reader),
			gatewayUuid = gatewayUuid ?: throw Util.missingProperty("gatewayUuid", "gatewayUuid",
                    reader),
			scope = scope ?: throw Util.missingProperty("scope", "scope", reader),
			params = params ?: throw Util.missingProperty("params", "params", reader),
			value = value_ ?: throw Util.missingProperty("value__", "value", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PushedDevice?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("deviceUuid")
        this.stringAdapter.toJson(writer, value_.deviceUuid)
        writer.name("gatewayUuid")
        this.stringAdapter.toJson(writer, value_.gatewayUuid)
        writer.name("scope")
        this.nDDeviceScopeAdapter.toJson(writer, value_.scope)
        writer.name("params")
        this.parameterAdapter.toJson(writer, value_.params)
        writer.name("value")
        // The value property is written under the JSON key value, the same key that case 4 in
        // fromJson reads.
        this.stringAdapter.toJson(writer, value_.value)
        writer.endObject()
    }
}
