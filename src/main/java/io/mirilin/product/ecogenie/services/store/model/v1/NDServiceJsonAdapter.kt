/*
 * Converts NDService to and from a JSON object with Moshi; five keys are required and three are
 * optional. fromJson records which optional keys appeared in a bit mask. When all three appeared
 * it calls the primary constructor. When any is missing it calls Kotlin's default-argument
 * constructor through reflection, so the absent ones get their defaults. That constructor is
 * looked up once and cached in constructorRef, and toJson writes all eight keys in order.
 */
package io.mirilin.product.ecogenie.services.store.model.v1

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class NDServiceJsonAdapter(moshi: Moshi) : JsonAdapter<NDService>() {
    /**
     * Indices 5 to 7 correspond to the mask bits 32, 64 and 128 cleared in fromJson. These are
     * also the positions of these properties in the constructor's parameter list.
     */
    private val options = JsonReader.Options.of("id", "name", "icon", "description", "status", "isRedirected", "activateDescription", "activatePageUrl")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    private val enabledStateAdapter: JsonAdapter<NDService.EnabledState> = moshi.adapter(NDService.EnabledState::class.java, emptySet(), "status")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isRedirected")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "activateDescription")

    override fun toString(): String = "GeneratedJsonAdapter(NDService)"

    override fun fromJson(reader: JsonReader): NDService {
        reader.beginObject()
        // All bits start set, which asks the defaults constructor to use the default for every
        // parameter. Reading an optional key clears the bit at that parameter's position;
        // isRedirected is parameter 5, so its bit value is 32.
        var mask0 = -1
        var id: String? = null
        var name: String? = null
        var icon: String? = null
        var description: String? = null
        var status: NDService.EnabledState? = null
        var isRedirected: Boolean? = null
        var activateDescription: String? = null
        var activatePageUrl: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    if (id == null) throw Util.unexpectedNull("id", "id", reader)
                }

                1 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) throw Util.unexpectedNull("name", "name", reader)
                }

                2 -> {
                    icon = stringAdapter.fromJson(reader)
                    if (icon == null) throw Util.unexpectedNull("icon", "icon", reader)
                }

                3 -> {
                    description = stringAdapter.fromJson(reader)
                    if (description == null) throw Util.unexpectedNull("description", "description", reader)
                }

                4 -> {
                    status = enabledStateAdapter.fromJson(reader)
                    if (status == null) throw Util.unexpectedNull("status", "status", reader)
                }

                5 -> {
                    isRedirected = nullableBooleanAdapter.fromJson(reader)
                    // Cleared even when the JSON value is null, so an explicit null is passed as
                    // null rather than replaced by the default.
                    mask0 = mask0 and 32.inv()
                }

                6 -> {
                    activateDescription = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 64.inv()
                }

                7 -> {
                    activatePageUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 128.inv()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each optional property read clears its bit; -225 means all of them were present.
        if (mask0 == -225) {
            // Worked example: -1 with bits 32, 64 and 128 cleared is -1 - 224 = -225. If only
            // isRedirected appeared, mask0 is -33, so the defaults constructor is used instead.
            // Missing required keys fail through the elvis throws, in the order id, name, icon,
            // description, status.
            return NDService(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader),
                icon = icon ?: throw Util.missingProperty("icon", "icon", reader),
                description = description ?: throw Util.missingProperty("description", "description", reader),
                status = status ?: throw Util.missingProperty("status", "status", reader),
                isRedirected = isRedirected,
                activateDescription = activateDescription,
                activatePageUrl = activatePageUrl
            )
        } else {
            // Use the synthetic defaults constructor so absent optional properties get their default values.
            val localConstructor: Constructor<NDService> = this.constructorRef ?: NDService::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java, String::class.java,
                NDService.EnabledState::class.java, Boolean::class.javaObjectType, String::class.java, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                // The reflective lookup happens on the first call that needs defaults, and later
                // calls reuse it. Threads racing on the first call may each look it up, and the
                // field keeps one of the equivalent results.
                this.constructorRef = it
            }
            // The trailing arguments are the mask and null. The mask's set bits tell the
            // constructor which parameters to default. The null fills the marker parameter, which
            // only distinguishes this constructor's signature.
            return localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                name ?: throw Util.missingProperty("name", "name", reader),
                icon ?: throw Util.missingProperty("icon", "icon", reader),
                description ?: throw Util.missingProperty("description", "description", reader),
                status ?: throw Util.missingProperty("status", "status", reader),
                isRedirected,
                activateDescription,
                activatePageUrl,
                mask0, null
            )
        }
    }

    /**
     * All eight keys are written, including optional ones holding null, subject to the writer's
     * serializeNulls setting. Reading such nulls back clears their mask bits, so they stay null
     * rather than being defaulted.
     */
    override fun toJson(writer: JsonWriter, nDService: NDService?) {
        if (nDService == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, nDService.id)
        writer.name("name")
        stringAdapter.toJson(writer, nDService.name)
        writer.name("icon")
        stringAdapter.toJson(writer, nDService.icon)
        writer.name("description")
        stringAdapter.toJson(writer, nDService.description)
        writer.name("status")
        enabledStateAdapter.toJson(writer, nDService.status)
        writer.name("isRedirected")
        nullableBooleanAdapter.toJson(writer, nDService.isRedirected)
        writer.name("activateDescription")
        nullableStringAdapter.toJson(writer, nDService.activateDescription)
        writer.name("activatePageUrl")
        nullableStringAdapter.toJson(writer, nDService.activatePageUrl)
        writer.endObject()
    }

    @Volatile private var constructorRef: Constructor<NDService>? = null
}
