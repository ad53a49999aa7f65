/*
 * Models a post whose payload is a fee report. The shared post fields go to Post, while the nested
 * Report holds the plan, usage, fee and budget data and derives from it a multi-line plan text and
 * the share of usage left.
 */
package io.mirilin.product.ecogenie.services.post.model.v2

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class FeeReport(
    id: String,
    name: String,
    icon: String,
    publishedAt: Long,
    format: PostFormat,
    val report: Report,
) : Post(id, name, icon, publishedAt, format){
    @JsonClass(generateAdapter = true)
    class Report(
        val type: ReportType,
        val title: String,
        val deviceName: String?,
        val company: String?,
        val planName: String?,
        val planDetail: PlanDetail?,
        val usageFee: String?,
        val periodLabel: String?,
        val periods: List<Period>? = null,
        val usageRatio: String,
        val usageLabel: String? = null,
        val totalFee: LabelValuePair,
        val budget: LabelValuePair,
        val footer: List<ReportFooter>,
    ) {
        val planDescription: String
            get() = buildString {
                // Each present part is followed by a newline, except basicFee, which comes last
                // with none; e.g. deviceName X, planName Y and no planDetail give "X\nY\n".
                deviceName?.let { append(it).append('\n') }
                company?.let { append(it).append('\n') }
                planName?.let { append(it).append('\n') }
                planDetail?.contract?.let { append(it).append('\n') }
                planDetail?.basicFee?.let { append(it) }
            }

        // Share that is still left of the usage, kept within 0..1.
        val leftUsageRatio: Float
            get() {
                // Text that does not parse counts as 0 and so yields 1; e.g. "0.3" gives 0.7,
                // "1.5" gives 0 and "-2" gives 1.
                val ratio = usageRatio.toFloatOrNull() ?: 0f
                return when {
                    ratio >= 1f -> 0f
                    ratio <= 0f -> 1f
                    else -> 1f - ratio
                }
            }
    }
}
