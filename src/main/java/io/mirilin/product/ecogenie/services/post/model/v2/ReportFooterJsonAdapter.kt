/*
 * Reads and writes a ReportFooter JSON object with the keys "text", "urlText" and "url". fromJson
 * gathers values into locals and keeps a bit mask of which of the two defaulted parameters were
 * present. When both were seen it calls the primary constructor; otherwise it calls the Kotlin
 * defaults constructor through reflection, so the missing ones take their declared defaults.
 * toJson always writes all three keys in a fixed order.
 */
package io.mirilin.product.ecogenie.services.post.model.v2

import com.squareup.moshi.JsonWriter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class ReportFooterJsonAdapter(moshi: Moshi) : JsonAdapter<ReportFooter>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("text", "urlText", "url")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(
            String::class.java,
            emptySet(),
            "text",
        )

    /**
     * Used for both urlText and url, since both are nullable strings.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(
            String::class.java,
            emptySet(),
            "urlText",
        )

    @Volatile
    private var constructorRef: Constructor<ReportFooter>? = null

    override fun fromJson(reader: JsonReader): ReportFooter {
        var text: String? = null
        var urlText: String? = null
        var url: String? = null
        // A cleared bit marks a defaulted parameter that was read.
        var mask1 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // text is required. An explicit null throws here, and a missing key throws once
                // the object is closed.
                0 ->
                    text =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "text",
                                "text",
                                reader,
                            )
                1 -> {
                    urlText = nullableStringAdapter.fromJson(reader)
                    // Clears bit 1 (0x2) to mark urlText as read even when its value was null, so
                    // that null is kept instead of being replaced by the default.
                    mask1 = mask1 and 0xfffffffd.toInt()
                }

                2 -> {
                    url = nullableStringAdapter.fromJson(reader)
                    // Clears bit 2 (0x4) for url. For example, a body holding only text and url
                    // leaves mask1 at 0xfffffffb, so bit 1 stays set and urlText takes its
                    // default.
                    mask1 = mask1 and 0xfffffffb.toInt()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff9 is -1 with bits 1 and 2 cleared, which is reached only when both the urlText
        // and url keys appeared.
        if (mask1 == 0xfffffff9.toInt()) {
            // All parameters with defaults are present, invoke the constructor directly.
            return ReportFooter(
                text = text ?: throw Util.missingProperty("text", "text", reader),
                urlText = urlText,
                url = url,
            )
        }

        // Some defaults are needed, so go through the synthetic defaults constructor.
        val localConstructor: Constructor<ReportFooter>? = this.constructorRef ?: ReportFooter::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
    .also { this.constructorRef = it }
        // mask1 tells the defaults constructor which parameters take their defaults, and the
        // trailing null fills its marker parameter.
        return localConstructor!!.newInstance(text ?: throw Util.missingProperty("text", "text", reader), urlText, url, mask1, null)
    }

    override fun toJson(writer: JsonWriter, value: ReportFooter?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("text")
        stringAdapter.toJson(writer, value.text)
        writer.name("urlText")
        nullableStringAdapter.toJson(writer, value.urlText)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value.url)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ReportFooter)"
}
