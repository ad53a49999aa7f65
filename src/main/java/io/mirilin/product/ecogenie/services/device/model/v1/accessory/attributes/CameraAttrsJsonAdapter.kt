/*
 * Moshi adapter for CameraAttrs in which both properties are optional. fromJson reads known keys,
 * rejects explicit nulls and tracks present keys in a mask. It then chooses between the primary
 * constructor and a cached reflective defaults constructor. toJson writes both fields.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CameraAttrsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CameraAttrs>() {
    private val options: JsonReader.Options = JsonReader.Options.of("cameraId", "linkwithDeviceUuid")
    /**
     * One string adapter serves both fields, since both are non-null Strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "cameraId"
    )

    @Volatile
    private var constructorRef: Constructor<CameraAttrs>? = null
    override fun fromJson(reader: JsonReader): CameraAttrs {
        // Bit 0 tracks cameraId and bit 1 tracks linkwithDeviceUuid; with both cleared, the mask
        // is -1 with the low two bits off, which is -4.
        var mask0 = -1
        var cameraId: String? = null
        var linkwithDeviceUuid: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A JSON null throws even though the property defaults to empty; only an
                    // absent key gets the default.
                    cameraId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "cameraId",
                            "cameraId", reader
                        )
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    linkwithDeviceUuid = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "linkwithDeviceUuid",
                            "linkwithDeviceUuid", reader
                        )
                    mask0 = mask0 and 2.inv()
                }
            }
        }
        reader.endObject()
        // Both properties were read, so the primary constructor can be used.
        if (mask0 == -4) {
            // The casts hold because each bit is cleared only after a non-null string is assigned.
            return CameraAttrs(
                cameraId = cameraId as String,
                linkwithDeviceUuid = linkwithDeviceUuid as String
            )
        } else {
            // Missing properties fall back to their defaults via the synthetic defaults constructor.
            val localConstructor: Constructor<CameraAttrs> = this.constructorRef
                ?: CameraAttrs::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // For example, a body with only cameraId leaves the mask at -2, so the constructor
            // keeps cameraId and substitutes an empty linkwithDeviceUuid for the null passed in.
            return localConstructor.newInstance(
                cameraId, linkwithDeviceUuid,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: CameraAttrs?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        with(writer) {
            beginObject()
            name("cameraId")
            stringAdapter.toJson(writer, value_.cameraId)
            name("linkwithDeviceUuid")
            stringAdapter.toJson(writer, value_.linkwithDeviceUuid)
        }
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(CameraAttrs)"
}
