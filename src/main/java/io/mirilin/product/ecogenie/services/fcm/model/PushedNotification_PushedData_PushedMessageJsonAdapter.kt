/*
 * Converts a PushedMessage to and from a JSON object with the keys aps, device, failedDevice and
 * generatedAt. Each value goes to an adapter for its own type, taken from the Moshi instance once,
 * when this adapter is built. fromJson reads keys in any order into local holders and skips
 * unknown keys. It builds the message only after the whole object is read, so a missing aps or
 * generatedAt fails at that point, while device and failedDevice may be absent or null. toJson
 * writes the four keys in a fixed order and needs a non-null message.
 */
package io.mirilin.product.ecogenie.services.fcm.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import io.mirilin.product.ecogenie.services.fcm.model.PushedNotification.PushedData.PushedMessage
import io.mirilin.product.ecogenie.services.fcm.model.PushedNotification.PushedData.PushedMessage.FailedDevice
import io.mirilin.product.ecogenie.services.fcm.model.PushedNotification.PushedData.PushedMessage.PushedAps
import io.mirilin.product.ecogenie.services.fcm.model.PushedNotification.PushedData.PushedMessage.PushedDevice

class PushedNotification_PushedData_PushedMessageJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PushedMessage>() {
    /**
     * The position of each name here is the case number that selectName returns in fromJson, so
     * reordering this list without the when branches would put values in the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("aps", "device", "failedDevice",
 	"generatedAt")

    private val pushedApsAdapter: JsonAdapter<PushedAps> = moshi.adapter(PushedAps::class.java,
        emptySet(), "aps")

    private val nullablePushedDeviceAdapter: JsonAdapter<PushedDevice?> =
        moshi.adapter(PushedDevice::class.java, emptySet(), "device")

    private val nullableFailedDeviceAdapter: JsonAdapter<FailedDevice?> =
        moshi.adapter(FailedDevice::class.java, emptySet(), "failedDevice")

    /**
     * Built from the primitive long type, so generatedAt is always held as a number and never as
     * null.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
        emptySet(), "generatedAt")

    override fun toString(): String = "GeneratedJsonAdapter(PushedNotification.PushedData.PushedMessage)"

    override fun fromJson(reader: JsonReader): PushedMessage {
        // The holders start as null, which marks a key as not yet seen; if a key appears twice,
        // the later value replaces the earlier one.
        var generatedAt: kotlin.Long? = null
        var aps: PushedAps? = null
        var device: PushedDevice? = null
        var failedDevice: FailedDevice? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for aps fails here at once, with the property name, the JSON
                    // name and the reader's path, instead of waiting for the missing-property
                    // check below.
                    aps = this.pushedApsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("aps", "aps",
                            reader)
                }
                1 -> {
                    device = this.nullablePushedDeviceAdapter.fromJson(reader)
                }
                2 -> {
                    failedDevice = this.nullableFailedDeviceAdapter.fromJson(reader)
                }
                3 -> {
                    generatedAt = this.longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("generatedAt",
                            "generatedAt", reader)
                }
            }
        }
        reader.endObject()
        // Required fields are checked only here, after endObject. For example, {"generatedAt": 5}
        // fails with a missing-property error for aps, while an absent device or failedDevice
        // simply stays null.
        return PushedMessage(
			aps = aps ?: throw Util.missingProperty("aps", "aps", reader),
			generatedAt = generatedAt ?: throw Util.missingProperty("generatedAt", "generatedAt",
                    reader),
			device = device,
			failedDevice = failedDevice
        )
    }

    override fun toJson(writer: JsonWriter, value_: PushedMessage?) {
        // Throws instead of writing null; a caller that may pass null must use this adapter's
        // nullSafe wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("aps")
        this.pushedApsAdapter.toJson(writer, value_.aps)
        // A null device is still passed to the nullable adapter; the writer's serializeNulls
        // setting decides whether it appears as null or is dropped.
        writer.name("device")
        this.nullablePushedDeviceAdapter.toJson(writer, value_.device)
        writer.name("failedDevice")
        this.nullableFailedDeviceAdapter.toJson(writer, value_.failedDevice)
        writer.name("generatedAt")
        this.longAdapter.toJson(writer, value_.generatedAt)
        writer.endObject()
    }
}
