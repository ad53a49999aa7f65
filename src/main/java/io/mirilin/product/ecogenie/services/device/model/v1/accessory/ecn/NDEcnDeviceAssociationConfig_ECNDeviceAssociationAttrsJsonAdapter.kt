/*
 * Converts ECNDeviceAssociationAttrs to and from a JSON object with the keys "associateId" and
 * "series". fromJson reads both keys and records in a bit mask whether series appeared. It then
 * calls the primary constructor or a cached reflective one, so an absent series takes its default.
 * associateId must be present and non-null. toJson always writes both keys and writes series as
 * null when it is unset.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class NDEcnDeviceAssociationConfig_ECNDeviceAssociationAttrsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NDEcnDeviceAssociationConfig.ECNDeviceAssociationAttrs>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("associateId", "series")

    /**
     * Non-null adapter for associateId, so a JSON null is rejected in fromJson.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "associateId")

    /**
     * Nullable adapter for series, so a JSON null is accepted and stored as null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "series")

    @Volatile
    private var constructorRef: Constructor<NDEcnDeviceAssociationConfig.ECNDeviceAssociationAttrs>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(NDEcnDeviceAssociationConfig.ECNDeviceAssociationAttrs)"
    }

    override fun fromJson(reader: JsonReader): NDEcnDeviceAssociationConfig.ECNDeviceAssociationAttrs {
        // Bit 2 stands for series; reading it gives -1 and not 2 = -3, which selects the primary
        // constructor.
        var mask0 = -1
        var associateId: String? = null
        var series: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // Only a null value fails here; a missing associateId is reported later, when
                    // the instance is built.
                    associateId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("associateId", "associateId", reader)
                }

                1 -> {
                    series = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
            }
        }
        reader.endObject()

        // Parameters left unread keep their defaults through the synthetic constructor
        return if (mask0 != -3) {
            // Used while the mask is still -1, that is, when series was absent; the constructor is
            // looked up once and then reused.
            val ctor: Constructor<NDEcnDeviceAssociationConfig.ECNDeviceAssociationAttrs> =
                constructorRef ?: NDEcnDeviceAssociationConfig.ECNDeviceAssociationAttrs::class.java
                .getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                .also { constructorRef = it }
            // associateId is checked before the reflective call, so an object without it fails on
            // this path as well.
            ctor.newInstance(
                associateId ?: throw Util.missingProperty("associateId", "associateId", reader),
                series,
                mask0,
                null
            )
        } else {
            // series was read on this path, possibly as JSON null, and is passed on as it is.
            NDEcnDeviceAssociationConfig.ECNDeviceAssociationAttrs(
                associateId = associateId
                    ?: throw Util.missingProperty("associateId", "associateId", reader),
                series = series
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: NDEcnDeviceAssociationConfig.ECNDeviceAssociationAttrs?
    ) {
        // A null value throws; wrap the adapter in nullSafe() to write JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("associateId")
        stringAdapter.toJson(writer, value_.associateId)
        writer.name("series")
        nullableStringAdapter.toJson(writer, value_.series)
        writer.endObject()
    }
}
