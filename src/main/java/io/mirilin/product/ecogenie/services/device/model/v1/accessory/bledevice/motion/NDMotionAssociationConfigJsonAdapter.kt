/*
 * Converts NDMotionAssociationConfig to and from JSON. fromJson stores each known key in a local,
 * then builds the object with the plain constructor when a name key was seen, or with a cached
 * reflective default-argument constructor otherwise. Only after that does it overwrite model and
 * service, and only if the JSON supplied them. toJson writes all five keys in a fixed order.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.bledevice.motion

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.BLEDeviceAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.enums.ConfigService
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util

class NDMotionAssociationConfigJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NDMotionAssociationConfig>() {
    /**
     * selectName returns the index in this list, so the when branches in fromJson depend on this
     * order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "gatewayUuid",
        "attributes", "model", "service")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "name")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "gatewayUuid")

    private val bLEDeviceAttrsAdapter: JsonAdapter<BLEDeviceAttrs> =
            moshi.adapter(BLEDeviceAttrs::class.java, emptySet(), "attributes")

    private val nDDeviceModelAdapter: JsonAdapter<NDDeviceModel> = moshi.adapter(
        NDDeviceModel::class.java, emptySet(), "model")

    private val configServiceAdapter: JsonAdapter<ConfigService> = moshi.adapter(
        ConfigService::class.java, emptySet(), "service")

    @Volatile
    private var constructorRef: Constructor<NDMotionAssociationConfig>? = null

    public override fun fromJson(reader: JsonReader): NDMotionAssociationConfig {
        var name: String? = null
        var gatewayUuid: String? = null
        var attributes: BLEDeviceAttrs? = null
        var model: NDDeviceModel? = null
        var service: ConfigService? = null
        // Bit mask of constructor parameters still to default. All bits start set, and bit 0
        // (name) is cleared once a name key is read, even if its value is null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                // A present but null gatewayUuid fails here with unexpectedNull; an absent key
                // fails later with missingProperty.
                1 -> gatewayUuid = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("gatewayUuid", "gatewayUuid", reader)
                2 -> attributes = bLEDeviceAttrsAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("attributes", "attributes", reader)
                3 -> model = nDDeviceModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("model",
                    "model", reader)
                4 -> service = configServiceAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("service", "service", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val localConstructor: Constructor<NDMotionAssociationConfig>
        // Example: a payload with a name gives -1 and not 1 = 0xfffffffe, so the plain constructor
        // runs. Without a name the mask stays -1, and the reflective path lets the constructor
        // apply its default of null.
        if (mask0 == 0xfffffffe.toInt()) {
            val result = NDMotionAssociationConfig(
                name,
                gatewayUuid ?: throw Util.missingProperty("gatewayUuid", "gatewayUuid", reader),
                attributes ?: throw Util.missingProperty("attributes", "attributes", reader)
            )
            // model and service are not constructor parameters, so they are set after
            // construction; a missing key keeps the value the object was built with.
            result.model = model ?: result.model
            result.service = service ?: result.service
            return result
        } else {
            // Remember the reflected constructor and reuse it.
            localConstructor = this.constructorRef ?: run {
                val constructorRef = NDMotionAssociationConfig::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    BLEDeviceAttrs::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = constructorRef
                constructorRef
            }
        }
        // The trailing mask tells the constructor which parameters to replace with defaults, and
        // the null fills the marker slot that identifies this constructor signature.
        val result = localConstructor.newInstance(
            name,
            gatewayUuid ?: throw Util.missingProperty("gatewayUuid", "gatewayUuid", reader),
            attributes ?: throw Util.missingProperty("attributes", "attributes", reader),
            mask0,
            /* DefaultConstructorMarker */ null
        )
        result.model = model ?: result.model
        result.service = service ?: result.service
        return result
    }

    public override fun toJson(writer: JsonWriter, value_: NDMotionAssociationConfig?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written; a null name is emitted or dropped according to the writer's
        // serializeNulls setting.
        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("gatewayUuid")
        stringAdapter.toJson(writer, value_.gatewayUuid)
        writer.name("attributes")
        bLEDeviceAttrsAdapter.toJson(writer, value_.attributes)
        writer.name("model")
        nDDeviceModelAdapter.toJson(writer, value_.model)
        writer.name("service")
        configServiceAdapter.toJson(writer, value_.service)
        writer.endObject()
    }

    public override fun toString(): String = buildString(54) {
        append("GeneratedJsonAdapter(").append("NDMotionAssociationConfig")
        append(')')
    }
}
