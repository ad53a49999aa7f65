package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.fuelcell

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice.OnlineStatus
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.EcnDeviceAttrs
import app.reflect.j_2
import moshi.adapters.c_2

/**
 * Maps NDFuelCell to an object with four keys, uuid, name, onlineStatus and attributes. All four
 * are required and none may be null.
 */
class NDFuelCellJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NDFuelCell>() {
    /**
     * Branches 0 to 3 below follow this order, so renaming or reordering a key means changing both
     * places.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("uuid", "name", "onlineStatus", "attributes")

    /**
     * One adapter serves both uuid and name, since both are non-null strings.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "uuid")

    private val onlineStatusAdapter: JsonAdapter<OnlineStatus> =
        moshi.adapter(OnlineStatus::class.java, emptySet(), "onlineStatus")

    private val ecnDeviceAttrsAdapter: JsonAdapter<EcnDeviceAttrs> =
        moshi.adapter(EcnDeviceAttrs::class.java, emptySet(), "attributes")

    override fun fromJson(reader: JsonReader): NDFuelCell {
        var uuid: String? = null
        var name: String? = null
        var onlineStatus: OnlineStatus? = null
        var attributes: EcnDeviceAttrs? = null
        reader.b()
        while (reader.e()) {
            when (reader.C(options)) {
                // If a key appears twice, its last value wins. An explicit null fails here, before
                // the object is finished.
                0 ->
                    uuid =
                        stringAdapter
                            .fromJson(reader) ?: throw c_2.o("uuid", "uuid", reader)

                1 ->
                    name =
                        stringAdapter
                            .fromJson(reader) ?: throw c_2.o("name", "name", reader)

                2 ->
                    onlineStatus =
                        onlineStatusAdapter
                            .fromJson(reader) ?: throw c_2.o("onlineStatus", "onlineStatus", reader)

                3 ->
                    attributes =
                        ecnDeviceAttrsAdapter
                            .fromJson(reader) ?: throw c_2.o("attributes", "attributes", reader)

                -1 -> {
                    reader.H()
                    reader.J()
                }
            }
        }
        reader.d()
        // A key that never appeared leaves its local null and throws here, so a partly filled
        // device is never built.
        return NDFuelCell(
            uuid = uuid ?: throw c_2.h("uuid", "uuid", reader),
            name = name ?: throw c_2.h("name", "name", reader),
            onlineStatus = onlineStatus ?: throw c_2.h("onlineStatus", "onlineStatus", reader),
            attributes = attributes ?: throw c_2.h("attributes", "attributes", reader),
        )
    }

    override fun toJson(
        writer: j_2,
        value: NDFuelCell?,
    ) {
        // A null value is rejected. Callers that may hold a null device need this adapter wrapped
        // with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.c()
        writer.h("uuid")
        stringAdapter.toJson(writer, value.uuid)
        writer.h("name")
        stringAdapter.toJson(writer, value.name)
        writer.h("onlineStatus")
        onlineStatusAdapter.toJson(writer, value.onlineStatus)
        writer.h("attributes")
        ecnDeviceAttrsAdapter.toJson(writer, value.attributes)
        writer.g()
    }

    /**
     * "GeneratedJsonAdapter(NDFuelCell)" is 32 chars, which fits the presized 35.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(")
        append("NDFuelCell")
        append(')')
    }
}
