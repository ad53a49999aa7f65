/*
 * Converts FeeReport to and from a JSON object with six keys. Reading stores each known key in a
 * local nullable, skips keys it does not know and builds the post only after the closing brace, so
 * key order in the input does not matter and a repeated key keeps its last value. Writing emits
 * all six keys in one fixed order. The nested report is read and written by whatever Report
 * adapter the Moshi instance supplies.
 */
package io.mirilin.product.ecogenie.services.post.model.v2

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonWriter

class FeeReportJsonAdapter(moshi: Moshi) :
    JsonAdapter<FeeReport>() {

    /**
     * The position of each name is the index selectName returns, so this order must match the
     * branch numbers in fromJson.
     */
    private val options = Options.of(
        "id",
        "name",
        "icon",
        "publishedAt",
        "format",
        "report",
    )

    /**
     * One String adapter is shared by id, name and icon.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "publishedAt")
    private val postFormatAdapter: JsonAdapter<PostFormat> = moshi.adapter(PostFormat::class.java, emptySet(), "format")
    private val reportAdapter: JsonAdapter<FeeReport.Report> = moshi.adapter(FeeReport.Report::class.java, emptySet(), "report")

    override fun fromJson(reader: JsonReader): FeeReport {
        var id: String? = null
        var name: String? = null
        var icon: String? = null
        var publishedAt: Long? = null
        var format: PostFormat? = null
        var report: FeeReport.Report? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A known key holding JSON null throws unexpectedNull at once, because every FeeReport
            // field is required.
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                2 -> icon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("icon", "icon", reader)
                3 -> publishedAt = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("publishedAt", "publishedAt", reader)
                4 -> format = postFormatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("format", "format", reader)
                5 -> report = reportAdapter.fromJson(reader) ?: throw Util.unexpectedNull("report", "report", reader)
                -1 -> {
                    // selectName leaves an unmatched name unconsumed, so both the name and its
                    // value must be skipped to keep the reader in step.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Any key that never appeared is still null here and raises missingProperty, since no
        // field has a default.
        return FeeReport(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            icon = icon ?: throw Util.missingProperty("icon", "icon", reader),
            publishedAt = publishedAt ?: throw Util.missingProperty("publishedAt", "publishedAt", reader),
            format = format ?: throw Util.missingProperty("format", "format", reader),
            report = report ?: throw Util.missingProperty("report", "report", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: FeeReport?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Fields are written in the same order as options, and each value goes through the adapter
        // that read it.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("icon")
        stringAdapter.toJson(writer, value.icon)
        writer.name("publishedAt")
        longAdapter.toJson(writer, value.publishedAt)
        writer.name("format")
        postFormatAdapter.toJson(writer, value.format)
        writer.name("report")
        reportAdapter.toJson(writer, value.report)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(FeeReport)"
}
