/*
 * Reads and writes a FailedDevice as a JSON object with uuid, model and triggerFrom. Each value
 * goes to an adapter obtained from Moshi when this adapter is built. fromJson collects keys in any
 * order, ignores unknown ones, and requires uuid and model to be present and non-null, while
 * triggerFrom may be missing or null. toJson emits all three keys in a fixed order.
 */
package io.mirilin.product.ecogenie.services.fcm.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel
import io.mirilin.product.ecogenie.services.fcm.model.PushedNotification.PushedData.PushedMessage.FailedDevice

class PushedNotification_PushedData_PushedMessage_FailedDeviceJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FailedDevice>() {
    private val options: JsonReader.Options = JsonReader.Options.of("uuid", "model", "triggerFrom")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "uuid")

    private val nDDeviceModelAdapter: JsonAdapter<NDDeviceModel> =
        moshi.adapter(NDDeviceModel::class.java, emptySet(), "model")

    /**
     * The adapter that the Moshi instance supplies for TriggerFrom decides which strings map to
     * which constant; a JSON null yields null here.
     */
    private val nullableTriggerFromAdapter: JsonAdapter<TriggerFrom?> =
        moshi.adapter(TriggerFrom::class.java, emptySet(), "triggerFrom")

    override fun toString(): String = "GeneratedJsonAdapter(PushedNotification.PushedData.PushedMessage.FailedDevice)"

    override fun fromJson(reader: JsonReader): FailedDevice {
        var uuid: String? = null
        var model: NDDeviceModel? = null
        var triggerFrom: TriggerFrom? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives 0 for uuid, 1 for model, 2 for triggerFrom and -1 for any other
            // name, following the order in options.
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    uuid = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uuid", "uuid",
                            reader)
                }
                1 -> {
                    model = this.nDDeviceModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("model",
                            "model", reader)
                }
                2 -> {
                    triggerFrom = this.nullableTriggerFromAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        // For {"uuid": "a"}, the loop ends with model still null, so construction fails with a
        // missing-property error for model.
        return FailedDevice(
			uuid = uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
			model = model ?: throw Util.missingProperty("model", "model", reader),
			triggerFrom = triggerFrom
        )
    }

    override fun toJson(writer: JsonWriter, value_: FailedDevice?) {
        // Only a non-null value can be written; wrap the adapter with nullSafe to accept null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("uuid")
        this.stringAdapter.toJson(writer, value_.uuid)
        writer.name("model")
        this.nDDeviceModelAdapter.toJson(writer, value_.model)
        writer.name("triggerFrom")
        this.nullableTriggerFromAdapter.toJson(writer, value_.triggerFrom)
        writer.endObject()
    }
}
