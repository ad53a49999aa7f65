/*
 * Converts FeeReport.Report to and from a JSON object with fourteen keys. Six of them (type,
 * title, usageRatio, totalFee, budget, footer) are required: a JSON null for any of them throws
 * during reading, and its absence throws when the object is built. The other eight are optional
 * and stay null whether they are missing or explicitly null. Keys may come in any order, unknown
 * keys are skipped and a repeated key keeps its last value. Lists and nested objects are handled
 * by the adapters the Moshi instance supplies for those types.
 */
package io.mirilin.product.ecogenie.services.post.model.v2

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Types

class FeeReport_ReportJsonAdapter(moshi: Moshi) :
    JsonAdapter<FeeReport.Report>() {

    /**
     * Each name's position is the index selectName returns, so reordering this list requires
     * renumbering the branches in fromJson.
     */
    private val options = Options.of(
        "type",
        "title",
        "deviceName",
        "company",
        "planName",
        "planDetail",
        "usageFee",
        "periodLabel",
        "periods",
        "usageRatio",
        "usageLabel",
        "totalFee",
        "budget",
        "footer",
    )

    private val reportTypeAdapter: JsonAdapter<ReportType> = moshi.adapter(ReportType::class.java, emptySet(), "type")
    /**
     * Non-null String adapter for title and usageRatio, whose null values are rejected by the
     * elvis throws below.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")
    /**
     * A separate nullable String adapter serves the six optional text fields, whose JSON null is
     * stored as null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "deviceName")
    private val nullablePlanDetailAdapter: JsonAdapter<PlanDetail?> = moshi.adapter(PlanDetail::class.java, emptySet(), "planDetail")
    /**
     * The element type must be built with Types.newParameterizedType, since a plain List class
     * would drop the Period element type.
     */
    private val nullableListOfPeriodAdapter: JsonAdapter<List<Period>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Period::class.java), emptySet(), "periods")
    /**
     * One adapter is shared by totalFee and budget, which have the same type.
     */
    private val labelValuePairAdapter: JsonAdapter<LabelValuePair> = moshi.adapter(LabelValuePair::class.java, emptySet(), "totalFee")
    private val listOfReportFooterAdapter: JsonAdapter<List<ReportFooter>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ReportFooter::class.java), emptySet(), "footer")

    override fun fromJson(reader: JsonReader): FeeReport.Report {
        // Each local stays null until its key is read; for required fields, null after the loop
        // means the key was absent.
        var type: ReportType? = null
        var title: String? = null
        var deviceName: String? = null
        var company: String? = null
        var planName: String? = null
        var planDetail: PlanDetail? = null
        var usageFee: String? = null
        var periodLabel: String? = null
        var periods: List<Period>? = null
        var usageRatio: String? = null
        var usageLabel: String? = null
        var totalFee: LabelValuePair? = null
        var budget: LabelValuePair? = null
        var footer: List<ReportFooter>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> type = reportTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                // An optional field gets no elvis check, so JSON null and a missing key both leave
                // it null.
                2 -> deviceName = nullableStringAdapter.fromJson(reader)
                3 -> company = nullableStringAdapter.fromJson(reader)
                4 -> planName = nullableStringAdapter.fromJson(reader)
                5 -> planDetail = nullablePlanDetailAdapter.fromJson(reader)
                6 -> usageFee = nullableStringAdapter.fromJson(reader)
                7 -> periodLabel = nullableStringAdapter.fromJson(reader)
                8 -> periods = nullableListOfPeriodAdapter.fromJson(reader)
                // usageRatio stays a string here; it is parsed only later by leftUsageRatio in
                // Report.
                9 -> usageRatio = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("usageRatio", "usageRatio", reader)
                10 -> usageLabel = nullableStringAdapter.fromJson(reader)
                11 -> totalFee = labelValuePairAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalFee", "totalFee", reader)
                12 -> budget = labelValuePairAdapter.fromJson(reader) ?: throw Util.unexpectedNull("budget", "budget", reader)
                13 -> footer = listOfReportFooterAdapter.fromJson(reader) ?: throw Util.unexpectedNull("footer", "footer", reader)
                -1 -> {
                    // An unmatched name was not consumed by selectName, so both the name and its
                    // value are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Optional locals are passed as they are, so periods and usageLabel get null from the
        // reader rather than from their constructor defaults.
        return FeeReport.Report(
            type = type ?: throw Util.missingProperty("type", "type", reader),
            title = title ?: throw Util.missingProperty("title", "title", reader),
            deviceName = deviceName,
            company = company,
            planName = planName,
            planDetail = planDetail,
            usageFee = usageFee,
            periodLabel = periodLabel,
            periods = periods,
            usageRatio = usageRatio ?: throw Util.missingProperty("usageRatio", "usageRatio", reader),
            usageLabel = usageLabel,
            totalFee = totalFee ?: throw Util.missingProperty("totalFee", "totalFee", reader),
            budget = budget ?: throw Util.missingProperty("budget", "budget", reader),
            footer = footer ?: throw Util.missingProperty("footer", "footer", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: FeeReport.Report?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written, even for null optional fields, which reach the writer as JSON
        // null; whether such a key then appears in the output depends on the writer's
        // serializeNulls setting.
        writer.beginObject()
        writer.name("type")
        reportTypeAdapter.toJson(writer, value.type)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("deviceName")
        nullableStringAdapter.toJson(writer, value.deviceName)
        writer.name("company")
        nullableStringAdapter.toJson(writer, value.company)
        writer.name("planName")
        nullableStringAdapter.toJson(writer, value.planName)
        writer.name("planDetail")
        nullablePlanDetailAdapter.toJson(writer, value.planDetail)
        writer.name("usageFee")
        nullableStringAdapter.toJson(writer, value.usageFee)
        writer.name("periodLabel")
        nullableStringAdapter.toJson(writer, value.periodLabel)
        writer.name("periods")
        nullableListOfPeriodAdapter.toJson(writer, value.periods)
        writer.name("usageRatio")
        stringAdapter.toJson(writer, value.usageRatio)
        writer.name("usageLabel")
        nullableStringAdapter.toJson(writer, value.usageLabel)
        writer.name("totalFee")
        labelValuePairAdapter.toJson(writer, value.totalFee)
        writer.name("budget")
        labelValuePairAdapter.toJson(writer, value.budget)
        writer.name("footer")
        listOfReportFooterAdapter.toJson(writer, value.footer)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(FeeReport.Report)"
}
