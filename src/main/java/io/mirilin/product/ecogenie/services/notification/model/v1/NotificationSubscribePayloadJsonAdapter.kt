/*
 * Reads and writes NotificationSubscribePayload as a JSON object of six strings, all handled by
 * one shared String adapter. fromJson collects each known field into a local and tracks, in an int
 * bitmask, which of the three defaulted fields (pnsType, platform, lang) appeared. When all three
 * appeared it calls the normal constructor. Otherwise it uses Kotlin's default-argument
 * constructor, found by reflection and cached in constructorRef. toJson writes every field in a
 * fixed order.
 */
package io.mirilin.product.ecogenie.services.notification.model.v1

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class NotificationSubscribePayloadJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NotificationSubscribePayload>() {
    /**
     * Filled on first use of the defaulting path. If two threads race, both look up the same
     * constructor, so either stored value works.
     */
    @Volatile
    private var constructorRef: Constructor<NotificationSubscribePayload>? = null

    /**
     * The index of each name is what selectName returns and what the when branches in fromJson
     * match, so reordering these names means renumbering those branches.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "pnsType",
            "appVersion",
            "platform",
            "platformVersion",
            "lang",
            "token",
        )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "pnsType")

    override fun fromJson(reader: JsonReader): NotificationSubscribePayload {
        var pnsType: String? = null
        var appVersion: String? = null
        var platform: String? = null
        var platformVersion: String? = null
        var lang: String? = null
        var token: String? = null
        // A cleared bit marks a defaulted parameter that was read from the JSON.
        var mask = -1

        reader.beginObject()

        while (reader.hasNext()) {
            // Unknown keys give -1 and are skipped along with their values. A repeated known key
            // overwrites the earlier value, and a JSON null for any known key throws.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    val result = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pnsType", "pnsType", reader)
                    pnsType = result
                    // pnsType is constructor parameter 0, so bit 0 is cleared. Platform clears bit
                    // 2 and lang clears bit 4, matching their parameter positions.
                    mask = mask and 0xfffffffe.toInt()
                }
                // Required fields have no mask bit; a missing one is only detected after the whole
                // object has been read.
                1 -> appVersion = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appVersion", "appVersion", reader)
                2 -> {
                    val result = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("platform", "platform", reader)
                    platform = result
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> platformVersion = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("platformVersion", "platformVersion", reader)
                4 -> {
                    val result = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lang", "lang", reader)
                    lang = result
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token", "token", reader)
            }
        }

        reader.endObject()

        // With all three defaulted fields present, the mask is -1 with bits 0, 2 and 4 cleared,
        // which is 0xffffffea, so the !! below cannot fail. Example: JSON without lang leaves bit
        // 4 set, giving 0xfffffffa, and control falls through to the reflective path.
        if (mask == 0xffffffea.toInt()) {
            return NotificationSubscribePayload(
                pnsType = pnsType!!,
                appVersion = appVersion ?: throw Util.missingProperty("appVersion", "appVersion", reader),
                platform = platform!!,
                platformVersion = platformVersion ?: throw Util.missingProperty("platformVersion", "platformVersion", reader),
                lang = lang!!,
                token = token ?: throw Util.missingProperty("token", "token", reader)
            )
        }

        var constructorRef = this.constructorRef

        if (constructorRef == null) {
            // The signature is the six strings, then the int mask, then the marker type that
            // Kotlin adds to a constructor with default arguments.
            constructorRef =
                NotificationSubscribePayload::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
            this.constructorRef = constructorRef
        }

        // For each bit still set, Kotlin ignores the passed value and uses the declared default. A
        // null pnsType, platform or lang therefore becomes "FCM", "android" or the locale-derived
        // value. The trailing null fills the marker slot.
        return constructorRef.newInstance(
            pnsType,
            appVersion ?: throw Util.missingProperty("appVersion", "appVersion", reader),
            platform,
            platformVersion ?: throw Util.missingProperty("platformVersion", "platformVersion", reader),
            lang,
            token ?: throw Util.missingProperty("token", "token", reader),
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, payload: NotificationSubscribePayload?) {
        if (payload == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every field is written, including those still at their default, so the output always has
        // all six keys.
        writer.beginObject()
        writer.name("pnsType")
        stringAdapter.toJson(writer, payload.pnsType)
        writer.name("appVersion")
        stringAdapter.toJson(writer, payload.appVersion)
        writer.name("platform")
        stringAdapter.toJson(writer, payload.platform)
        writer.name("platformVersion")
        stringAdapter.toJson(writer, payload.platformVersion)
        writer.name("lang")
        stringAdapter.toJson(writer, payload.lang)
        writer.name("token")
        stringAdapter.toJson(writer, payload.token)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(NotificationSubscribePayload)"
}
