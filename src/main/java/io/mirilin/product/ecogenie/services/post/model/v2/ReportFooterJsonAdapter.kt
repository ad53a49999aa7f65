package io.mirilin.product.ecogenie.services.post.model.v2

import app.reflect.JsonWriter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import moshi.adapters.TypeSupport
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

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(
            String::class.java,
            emptySet(),
            "urlText",
        )

    /**
     * The constructor is looked up once and cached. If two threads race, both do the same lookup,
     * so the only cost is doing it twice.
     */
    @Volatile
    private var constructorRef: Constructor<ReportFooter>? = null

    override fun fromJson(reader: JsonReader): ReportFooter {
        var text: String? = null
        var urlText: String? = null
        var url: String? = null
        // A cleared bit marks a defaulted parameter that was read.
        var mask1 = -1
        reader.b()
        while (reader.e()) {
            when (reader.C(options)) {
                // An explicit null for the required text throws instead of being stored.
                0 ->
                    text =
                        stringAdapter.fromJson(reader)
                            ?: throw TypeSupport.unexpectedNull(
                                "text",
                                "text",
                                reader,
                            )
                1 -> {
                    urlText = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 0xfffffffd.toInt()
                }

                2 -> {
                    url = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and 0xfffffffb.toInt()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.H()
                    reader.J()
                }
            }
        }
        reader.d()
        // 0xfffffff9 has bits 1 and 2 cleared, so both optional names were seen, even if their
        // values were null. Then no default applies.
        if (mask1 == 0xfffffff9.toInt()) {
            // All parameters with defaults are present, invoke the constructor directly.
            return ReportFooter(
                text = text ?: throw TypeSupport.missingProperty("text", "text", reader),
                urlText = urlText,
                url = url,
            )
        }

        // Some defaults are needed, so go through the synthetic defaults constructor.
        val localConstructor: Constructor<ReportFooter>? = this.constructorRef ?: ReportFooter::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, TypeSupport.DEFAULT_CONSTRUCTOR_MARKER)
    .also { this.constructorRef = it }
        // The mask tells the synthetic constructor which parameters keep their Kotlin defaults.
        // For example, 0xfffffffd defaults only url. The trailing null fills the marker slot. Text
        // is still required on this path.
        return localConstructor!!.newInstance(text ?: throw TypeSupport.missingProperty("text", "text", reader), urlText, url, mask1, null)
    }

    override fun toJson(writer: JsonWriter, value: ReportFooter?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.c()
        writer.h("text")
        stringAdapter.toJson(writer, value.text)
        writer.h("urlText")
        nullableStringAdapter.toJson(writer, value.urlText)
        writer.h("url")
        nullableStringAdapter.toJson(writer, value.url)
        writer.g()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ReportFooter)"
}
