/*
 * Reads and writes NDFuelCellDashboardInfo as a JSON object with four keys. fromJson treats uuid,
 * name and onlineStatus as required and info as optional, skips unknown keys, and calls the
 * four-argument constructor, which supplies the FUEL_CELL model itself. toJson writes the same
 * four keys back. The nested Info object is handled by whatever adapter Moshi returns for that
 * type.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.fuelcell

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

/**
 * @suppress
 */
class NDFuelCellDashboardInfoJsonAdapter: JsonAdapter<NDFuelCellDashboardInfo> {
    private lateinit var options: JsonReader.Options
    private lateinit var stringAdapter: JsonAdapter<String>
    private lateinit var onlineStatusAdapter: JsonAdapter<NDDevice.OnlineStatus>
    private lateinit var nullableInfoAdapter: JsonAdapter<NDFuelCellDashboardInfo.Info?>

    constructor(moshi: Moshi) {
        // The index order here must match the when branches: 0 is uuid, 1 is name, 2 is
        // onlineStatus and 3 is info.
        options = JsonReader.Options.of("uuid", "name", "onlineStatus", "info")
        // One String adapter serves both uuid and name, because both are required non-null
        // strings.
        stringAdapter = moshi.adapter(String::class.java, 
                emptySet(), "uuid")

        onlineStatusAdapter = moshi.adapter(NDDevice.OnlineStatus::class.java, emptySet(), "onlineStatus")

        nullableInfoAdapter = moshi.adapter(NDFuelCellDashboardInfo.Info::class.java, emptySet(), "info")
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(NDFuelCellDashboardInfo)"
    }

    override fun fromJson(reader: JsonReader): NDFuelCellDashboardInfo {
        var uuid: String? = null
        var name: String? = null
        var onlineStatus: NDDevice.OnlineStatus? = null
        var info: NDFuelCellDashboardInfo.Info? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                 -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                 }
                 0 -> {
                    uuid = stringAdapter.fromJson(reader)
                    // An explicit JSON null for a required key fails immediately and reports the
                    // reader's path.
                    if (uuid == null) {
                        throw unexpectedNull("uuid", "uuid", reader)
                    }
                 }
                 1 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw unexpectedNull("name", "name", reader)
                    }
                 }
                 2 -> {
                    onlineStatus = onlineStatusAdapter.fromJson(reader)
                    if (onlineStatus == null) {
                        throw unexpectedNull("onlineStatus", "onlineStatus", reader)
                    }
                 }
                 3 -> {
                    // info has no null check, so a JSON null and an absent key both leave it null.
                    info = nullableInfoAdapter.fromJson(reader)
                 }

            }
        }
        reader.endObject()
        // These checks run after the loop, so keys may arrive in any order. A required key that
        // was never seen raises missingProperty; for example, an object with only uuid and name
        // fails on onlineStatus.
        if (uuid == null) {
        throw missingProperty("uuid", "uuid", reader)
        }
        if (name == null) {
        throw missingProperty("name", "name", reader)
        }
        if (onlineStatus == null) {
        throw missingProperty("onlineStatus", "onlineStatus", reader)
        }
        return NDFuelCellDashboardInfo(
                uuid,
                name,
                onlineStatus,
                info)
    }

    override fun toJson(writer: JsonWriter, info: NDFuelCellDashboardInfo?) {
        if (info == null) {
            // Only a null outer object is refused here. A null info inside it is passed on to
            // nullableInfoAdapter.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("uuid")
        stringAdapter.toJson(writer, info.uuid)
        writer.name("name")
        stringAdapter.toJson(writer, info.name)
        writer.name("onlineStatus")
        onlineStatusAdapter.toJson(writer, info.onlineStatus)
        writer.name("info")
        nullableInfoAdapter.toJson(writer, info.info)
        writer.endObject()
    }
}
