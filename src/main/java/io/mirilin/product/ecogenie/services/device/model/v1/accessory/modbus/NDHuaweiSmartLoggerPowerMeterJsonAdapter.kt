/*
 * Converts NDHuaweiSmartLoggerPowerMeter to and from a JSON object keyed uuid, name, onlineStatus
 * and attributes, handing each value to an adapter taken from Moshi once at construction. fromJson
 * accepts the keys in any order and builds the object only after the closing brace, so all four
 * keys are required and none may be null. toJson writes them in one fixed order, with attributes
 * handled as TCPModbusAttrs.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.TCPModbusAttrs

class NDHuaweiSmartLoggerPowerMeterJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NDHuaweiSmartLoggerPowerMeter>() {
    /**
     * selectName returns a key's position in this list, so the branches 0 to 3 in fromJson depend
     * on this exact order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("uuid", "name", "onlineStatus", "attributes")

    /**
     * One adapter serves both uuid and name, as both are plain Strings with no qualifier
     * annotations.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "uuid")

    private val onlineStatusAdapter: JsonAdapter<NDDevice.OnlineStatus> =
        moshi.adapter(NDDevice.OnlineStatus::class.java, emptySet(), "onlineStatus")

    private val tCPModbusAttrsAdapter: JsonAdapter<TCPModbusAttrs> =
        moshi.adapter(TCPModbusAttrs::class.java, emptySet(), "attributes")

    override fun fromJson(reader: JsonReader): NDHuaweiSmartLoggerPowerMeter {
        var uuid: String? = null
        var name: String? = null
        var onlineStatus: NDDevice.OnlineStatus? = null
        var attributes: TCPModbusAttrs? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, so the last one wins; an explicit JSON
            // null fails at once through unexpectedNull.
            when (reader.selectName(options)) {
                0 -> uuid = stringAdapter.fromJson(reader) ?: throw unexpectedNull("uuid", "uuid",
                    reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw unexpectedNull("name", "name",
                    reader)
                2 -> onlineStatus = onlineStatusAdapter.fromJson(reader) ?: throw unexpectedNull("onlineStatus",
                    "onlineStatus", reader)
                3 -> attributes = tCPModbusAttrsAdapter.fromJson(reader) ?: throw unexpectedNull("attributes",
                    "attributes", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName leaves an unknown name unread, so skipName must run first;
                    // skipValue then drops its value, nested content included.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its variable null, so construction fails through
        // missingProperty. For example, an object with only uuid and name fails on onlineStatus.
        return NDHuaweiSmartLoggerPowerMeter(
            uuid = uuid ?: throw missingProperty("uuid", "uuid", reader),
            name = name ?: throw missingProperty("name", "name", reader),
            onlineStatus = onlineStatus ?: throw missingProperty("onlineStatus", "onlineStatus", reader),
            attributes = attributes ?: throw missingProperty("attributes", "attributes", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: NDHuaweiSmartLoggerPowerMeter?) {
        // Null has no fields to write, so it is refused here; the message points callers to
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("uuid")
        stringAdapter.toJson(writer, value_.uuid)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("onlineStatus")
        onlineStatusAdapter.toJson(writer, value_.onlineStatus)
        writer.name("attributes")
        tCPModbusAttrsAdapter.toJson(writer, value_.attributes)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(NDHuaweiSmartLoggerPowerMeter)"
}
