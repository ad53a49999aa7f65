/*
 * Converts NDMitsubishiMESeries objects to and from JSON objects with the keys uuid, name,
 * onlineStatus and attributes. Each value is handled by an adapter obtained from the Moshi
 * instance. fromJson collects the four values into local variables while it scans the object, and
 * builds the device only after the object is closed, so the keys may arrive in any order. All four
 * keys must be present and non-null on read, and toJson writes the same four keys back.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.RTUModbusAttrs

class NDMitsubishiMESeriesJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NDMitsubishiMESeries>() {
    /**
     * The order of this list fixes the indices that selectName returns in fromJson: uuid is 0,
     * name 1, onlineStatus 2 and attributes 3. Reordering it without renumbering the when branches
     * would send values to the wrong fields.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("uuid", "name", "onlineStatus", "attributes")

    /**
     * This one adapter serves both the uuid key and the name key.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java,
        emptySet(), "uuid"
    )

    private val onlineStatusAdapter: JsonAdapter<NDDevice.OnlineStatus> =
        moshi.adapter<NDDevice.OnlineStatus>(
            NDDevice.OnlineStatus::class.java,
            emptySet(), "onlineStatus"
        )

    private val rTUModbusAttrsAdapter: JsonAdapter<RTUModbusAttrs> =
        moshi.adapter<RTUModbusAttrs>(
            RTUModbusAttrs::class.java,
            emptySet(), "attributes"
        )

    /**
     * If a key appears twice, the last value wins. An explicit JSON null for any key throws at
     * once through unexpectedNull. A key that never appears is found only after the loop and is
     * reported through missingProperty.
     */
    override fun fromJson(reader: JsonReader): NDMitsubishiMESeries {
        var uuid: String? = null
        var name: String? = null
        var onlineStatus: NDDevice.OnlineStatus? = null
        var attributes: RTUModbusAttrs? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    uuid = stringAdapter.fromJson(reader)
                        ?: throw unexpectedNull(
                            "uuid", "uuid", reader
                        )

                1 ->
                    name = stringAdapter.fromJson(reader)
                        ?: throw unexpectedNull(
                            "name", "name", reader
                        )

                2 ->
                    onlineStatus = onlineStatusAdapter.fromJson(reader)
                        ?: throw unexpectedNull(
                            "onlineStatus", "onlineStatus", reader
                        )

                3 ->
                    attributes = rTUModbusAttrsAdapter.fromJson(reader)
                        ?: throw unexpectedNull(
                            "attributes", "attributes", reader
                        )

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absence can be known only after every key has been read, so the required fields are
        // checked here and not inside the loop. For example, an object holding only uuid and name
        // passes the first two checks and then fails on onlineStatus.
        return NDMitsubishiMESeries(
            uuid = uuid
                ?: throw missingProperty("uuid", "uuid", reader),
            name = name
                ?: throw missingProperty("name", "name", reader),
            onlineStatus = onlineStatus
                ?: throw missingProperty("onlineStatus", "onlineStatus", reader),
            attributes = attributes
                ?: throw missingProperty("attributes", "attributes", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: NDMitsubishiMESeries?) {
        // A null value is rejected instead of being written as JSON null; a caller that must write
        // nulls wraps this adapter with nullSafe().
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("uuid")
        stringAdapter.toJson(writer, value_.uuid)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("onlineStatus")
        onlineStatusAdapter.toJson(writer, value_.onlineStatus)
        writer.name("attributes")
        rTUModbusAttrsAdapter.toJson(writer, value_.attributes)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(NDMitsubishiMESeries)"
}
