/*
 * Reads and writes NDCamera as a JSON object with uuid, name, onlineStatus and attributes. The
 * first three keys are required and may not be null; attributes may be left out but may not be
 * null. fromJson gathers the values, then calls the constructor directly when attributes was read,
 * or otherwise calls the Kotlin defaults constructor through reflection, cached in constructorRef,
 * so attributes takes its default. On both paths a missing required key fails before any camera is
 * built.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.others.cam

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.CameraAttrs
import java.lang.reflect.Constructor

class NDCameraJsonAdapter (
    moshi: Moshi
) : JsonAdapter<NDCamera>() {
    private val options: JsonReader.Options = JsonReader.Options.of("uuid", "name", "onlineStatus", "attributes")

    /**
     * Shared by uuid and name, both of which are non-null strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "uuid")

    private val onlineStatusAdapter: JsonAdapter<NDDevice.OnlineStatus> = moshi.adapter(NDDevice.OnlineStatus::class.java, emptySet(), "onlineStatus")

    private val cameraAttrsAdapter: JsonAdapter<CameraAttrs> = moshi.adapter(CameraAttrs::class.java, emptySet(), "attributes")

    @Volatile
    private var constructorRef: Constructor<NDCamera>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(NDCamera)"
    }

    override fun fromJson(reader: JsonReader): NDCamera? {
        var uuid: String? = null
        var name: String? = null
        var onlineStatus: NDDevice.OnlineStatus? = null
        var attributes: CameraAttrs? = null
        // Only bit 3 is ever cleared, because attributes, the fourth parameter, is the only one
        // with a default; a set bit tells the defaults constructor to use that default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    uuid = stringAdapter.fromJson(reader) ?: throw unexpectedNull("uuid", "uuid", reader)
                }
                1 -> {
                    name = stringAdapter.fromJson(reader) ?: throw unexpectedNull("name", "name", reader)
                }
                2 -> {
                    onlineStatus = onlineStatusAdapter.fromJson(reader) ?: throw unexpectedNull("onlineStatus", "onlineStatus", reader)
                }
                3 -> {
                    // A JSON null here fails rather than falling back to the default, even though
                    // the constructor accepts null.
                    attributes = cameraAttrsAdapter.fromJson(
                        reader
                    ) ?: throw unexpectedNull("attributes", "attributes", reader)
                    mask0 = mask0 and 0x8.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                    // Unknown name, skip it.
                }
            }
        }
        reader.endObject()
        // 0xfffffff7 has every bit set except bit 3, meaning attributes was read. Example: an
        // object with uuid, name and onlineStatus but no attributes leaves mask0 at -1, so the
        // else branch runs.
        if (mask0 == 0xfffffff7.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            if (uuid == null) {
                throw missingProperty("uuid", "uuid", reader)
            }
            if (name == null) {
                throw missingProperty("name", "name", reader)
            }
            if (onlineStatus == null) {
                throw missingProperty("onlineStatus", "onlineStatus", reader)
            }
            return NDCamera(
                uuid = uuid,
                name = name,
                onlineStatus = onlineStatus,
                attributes = attributes
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            val localConstructor = constructorRef ?:
            (NDCamera::class.java.getDeclaredConstructor(String::class.java, String::class.java, NDDevice.OnlineStatus::class.java, CameraAttrs::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .apply { constructorRef = this })
            // The required values are checked inline in the same order. attributes is null with
            // bit 3 set, so the constructor uses its default of null, which NDCamera then replaces
            // with a new CameraAttrs.
            return localConstructor.newInstance(
                uuid ?: throw missingProperty("uuid", "uuid", reader),
                name ?: throw missingProperty("name", "name", reader),
                onlineStatus ?: throw missingProperty("onlineStatus", "onlineStatus", reader),
                attributes,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: NDCamera?) {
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
        cameraAttrsAdapter.toJson(writer, value_.attributes)
        writer.endObject()
    }
}
