/*
 * Converts NDEVChargerDashboardInfo to and from JSON objects with the keys uuid, name, model,
 * onlineStatus and info. The constructor asks the supplied Moshi for one adapter per property
 * type, and fromJson and toJson hand each value to those adapters. As a result, whatever adapters
 * that Moshi returns decide how model, onlineStatus and the nested Info look in JSON. Reading
 * fills local variables in any key order and builds the object only after the whole JSON object
 * has been consumed. Writing emits the keys in a fixed order.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.selrero

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util

class NDEVChargerDashboardInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NDEVChargerDashboardInfo>() {
    /**
     * selectName returns a position in this list, so the when branches in fromJson depend on this
     * order. Reordering or inserting a key means renumbering those branches as well.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "uuid",
            "name",
            "model",
            "onlineStatus",
            "info",
        )

    /**
     * A single String adapter serves both uuid and name.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "uuid",
        )

    private val nDDeviceModelAdapter: JsonAdapter<NDDeviceModel> =
        moshi.adapter(
            NDDeviceModel::class.java,
            emptySet(),
            "model",
        )

    private val onlineStatusAdapter: JsonAdapter<NDDevice.OnlineStatus> =
        moshi.adapter(
            NDDevice.OnlineStatus::class.java,
            emptySet(),
            "onlineStatus",
        )

    /**
     * This adapter is declared nullable because info may be absent or null in JSON, unlike the
     * other four properties.
     */
    private val nullableInfoAdapter: JsonAdapter<NDEVChargerDashboardInfo.Info?> =
        moshi.adapter(
            NDEVChargerDashboardInfo.Info::class.java,
            emptySet(),
            "info",
        )

    override fun fromJson(reader: JsonReader): NDEVChargerDashboardInfo {
        // Each slot starts as null, so after the loop a null means the key never appeared. A
        // repeated key simply overwrites the earlier value.
        var uuid: String? = null
        var name: String? = null
        var model: NDDeviceModel? = null
        var onlineStatus: NDDevice.OnlineStatus? = null
        var info: NDEVChargerDashboardInfo.Info? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a required property fails here with unexpectedNull,
                // before the rest of the object is read. A key that is absent is caught only after
                // the loop.
                0 -> {
                    uuid =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "uuid",
                                "uuid",
                                reader,
                            )
                }
                1 -> {
                    name =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "name",
                                "name",
                                reader,
                            )
                }
                2 -> {
                    model =
                        nDDeviceModelAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "model",
                                "model",
                                reader,
                            )
                }
                3 -> {
                    onlineStatus =
                        onlineStatusAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "onlineStatus",
                                "onlineStatus",
                                reader,
                            )
                }
                // info keeps whatever the adapter returns, including null, with no check.
                4 -> info = nullableInfoAdapter.fromJson(reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A required key that never appeared throws missingProperty here, after the whole object
        // was read. For input lacking only onlineStatus, the uuid, name and model checks pass and
        // the onlineStatus check throws.
        return NDEVChargerDashboardInfo(
            uuid =
                uuid ?: throw Util.missingProperty(
                    "uuid",
                    "uuid",
                    reader,
                ),
            name =
                name ?: throw Util.missingProperty(
                    "name",
                    "name",
                    reader,
                ),
            model =
                model ?: throw Util.missingProperty(
                    "model",
                    "model",
                    reader,
                ),
            onlineStatus =
                onlineStatus ?: throw Util.missingProperty(
                    "onlineStatus",
                    "onlineStatus",
                    reader,
                ),
            info = info,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: NDEVChargerDashboardInfo?,
    ) {
        // Null is rejected rather than written; an adapter that tolerates null comes from
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("uuid")
        stringAdapter.toJson(
            writer,
            value.uuid,
        )
        writer.name("name")
        stringAdapter.toJson(
            writer,
            value.name,
        )
        writer.name("model")
        nDDeviceModelAdapter.toJson(
            writer,
            value.model,
        )
        writer.name("onlineStatus")
        onlineStatusAdapter.toJson(
            writer,
            value.onlineStatus,
        )
        // info is always named. When it is null, the nullable adapter writes a JSON null, and
        // JsonWriter drops that null together with the name unless serializeNulls is on.
        writer.name("info")
        nullableInfoAdapter.toJson(
            writer,
            value.info,
        )
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(NDEVChargerDashboardInfo)"
}
