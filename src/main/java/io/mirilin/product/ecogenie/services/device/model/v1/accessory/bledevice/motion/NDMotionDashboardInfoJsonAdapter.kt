/*
 * Converts NDMotionDashboardInfo to and from JSON. fromJson gathers the four known keys, requires
 * uuid, name and onlineStatus, and leaves info optional. When the info key is present it calls the
 * constructor directly; otherwise it goes through a cached reflective default-argument constructor
 * so the declared default for info applies. Nested Info objects are handed to the Info adapter
 * Moshi supplies.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.bledevice.motion

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util

class NDMotionDashboardInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NDMotionDashboardInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("uuid", "name", "onlineStatus",
        "info")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "uuid")

    private val onlineStatusAdapter: JsonAdapter<NDDevice.OnlineStatus> =
        moshi.adapter(NDDevice.OnlineStatus::class.java, emptySet(), "onlineStatus")

    /**
     * Nullable, so an explicit null info is accepted instead of rejected.
     */
    private val nullableInfoAdapter: JsonAdapter<NDMotionDashboardInfo.Info?> =
        moshi.adapter(NDMotionDashboardInfo.Info::class.java, emptySet(), "info")

    @Volatile
    private var constructorRef: Constructor<NDMotionDashboardInfo>? = null

    public override fun fromJson(reader: JsonReader): NDMotionDashboardInfo {
        var uuid: String? = null
        var name: String? = null
        var onlineStatus: NDDevice.OnlineStatus? = null
        var info: NDMotionDashboardInfo.Info? = null
        // Bits mark constructor parameters to default; only bit 3, info's position as the fourth
        // parameter, is ever cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Required strings reject an explicit JSON null at once; a missing key is only
                // detected after the whole object is read.
                0 -> uuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uuid", "uuid",
                        reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
                        reader)
                2 -> onlineStatus = onlineStatusAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("onlineStatus", "onlineStatus", reader)
                3 -> {
                    info = nullableInfoAdapter.fromJson(reader)
                    // Example: -1 and 0xfffffff7 is 0xfffffff7, which matches the check below and
                    // selects the direct constructor.
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val localConstructor: Constructor<NDMotionDashboardInfo>
        if (mask0 == 0xfffffff7.toInt()) {
            return NDMotionDashboardInfo(
                uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
                name ?: throw Util.missingProperty("name", "name", reader),
                onlineStatus ?: throw Util.missingProperty("onlineStatus", "onlineStatus",
                        reader),
                info
            )
        } else {
            // Remember the reflected constructor and reuse it.
            localConstructor = this.constructorRef ?: run {
                // Looked up once and cached in constructorRef. The extra Int and marker parameters
                // are the mask and placeholder that Kotlin's default-argument constructor takes.
                val constructorRef = NDMotionDashboardInfo::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    NDDevice.OnlineStatus::class.java,
                    NDMotionDashboardInfo.Info::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = constructorRef
                constructorRef
            }
        }
        // With info absent the mask keeps bit 3 set, so the constructor substitutes its default
        // and the null passed for info is ignored.
        return localConstructor.newInstance(
            uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
            name ?: throw Util.missingProperty("name", "name", reader),
            onlineStatus ?: throw Util.missingProperty("onlineStatus", "onlineStatus", reader),
            info,
            mask0,
            /* DefaultConstructorMarker */ null
        )
    }

    public override fun toJson(writer: JsonWriter, value_: NDMotionDashboardInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // info is written even when null, subject to the writer's null handling.
        writer.beginObject()
        writer.name("uuid")
        stringAdapter.toJson(writer, value_.uuid)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("onlineStatus")
        onlineStatusAdapter.toJson(writer, value_.onlineStatus)
        writer.name("info")
        nullableInfoAdapter.toJson(writer, value_.info)
        writer.endObject()
    }

    public override fun toString(): String = buildString(52) {
        append("GeneratedJsonAdapter(").append("NDMotionDashboardInfo")
        append(')')
    }
}
