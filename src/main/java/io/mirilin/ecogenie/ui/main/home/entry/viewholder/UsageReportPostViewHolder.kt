/*
 * Binds a usage report post into a card with a title, an optional detail link, an image, one or
 * two label/value/compare rows chosen by device model, and a foldable body text. onBind fills the
 * fixed parts, then calls resetArticleContent, which builds the footer and body text. onDetached
 * calls resetArticleContent again for the last bound item, so the footer is hidden again. The
 * footer stays hidden until the body is expanded, and it appears only if it has text. Each
 * expansion logs an event through FirebaseHelper.
 */
package io.mirilin.ecogenie.ui.main.home.entry.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.firebase.FirebaseHelper
import io.mirilin.ecogenie.ui.extension.LinkBehavior
import io.mirilin.ecogenie.ui.extension.datamodel.applyClickableFooters
import io.mirilin.ecogenie.ui.extension.datamodel.toUsageReport
import io.mirilin.ecogenie.ui.main.home.entry.component.FoldTextView
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel
import io.mirilin.product.ecogenie.services.post.model.v2.ReportType
import app.ui.model.PostReportViewHolderData
import app.ui.common.loadPlaceholderImage
import app.ui.common.setLinkClickListener

class UsageReportPostViewHolder(view: View) : PostViewHolder<PostReportViewHolderData>(view) {
    private val image: ImageView = view.findViewById(R.id.image)
    private val detailLink: TextView = view.findViewById(R.id.detailLink)
    private val articleTitleView: TextView = view.findViewById(R.id.article_title)
    /**
     * The body starts folded to FOLDED_LINE_COUNT lines, which is 3, until the user expands it.
     */
    private val articleContentView: FoldTextView =
        view.findViewById<FoldTextView>(R.id.article_content).apply {
            maxLine = FOLDED_LINE_COUNT
        }
    private val footer: TextView = view.findViewById(R.id.footerText)
    /**
     * On a non-null bind, illustrated1 gets the first current entry; illustrated2 gets the second,
     * but only for models other than SOLAR_PW.
     */
    private val illustrated1: LinearLayout = view.findViewById(R.id.illustrated1)
    private val illustrated2: LinearLayout = view.findViewById(R.id.illustrated2)

    /**
     * Each row layout must hold its own label, value and compare TextViews; the ids are looked up
     * inside the row passed, so one id set serves both rows.
     */
    private fun bindLabelValueRow(label: String, value: String, compare: String, itemView: LinearLayout) {
        itemView.findViewById<TextView>(R.id.label).text = label
        itemView.findViewById<TextView>(R.id.value).text = value
        itemView.findViewById<TextView>(R.id.compare).text = compare
    }

    override fun onDetached() {
        // If no item has been bound yet, nothing is reset.
        item?.let {
            resetArticleContent(it)
        }
    }

    override fun onBind(data: PostReportViewHolderData?) {
        super.onBind(data)
        data?.let {
            articleTitleView.text = data.report.title
            resetArticleContent(data)
            // MONTHLY reports hide the detail link; every other report type binds it as an in-app
            // link with a null argument.
            when (data.report.type) {
                ReportType.MONTHLY -> {
                    detailLink.visibility = View.GONE
                }

                else -> {
                    bindLink(detailLink, LinkBehavior.InApp, null)
                    detailLink.visibility = View.VISIBLE
                }
            }
            image.loadPlaceholderImage(data.report.imageUrl)
            // SOLAR_PW reports show one row; every other model fills and shows both rows.
            when (data.report.model) {
                NDDeviceModel.SOLAR_PW -> {
                    illustrated2.visibility = View.GONE
                    // This expects current[0] to be a LabelValuePair, or reading it throws. Other
                    // models also expect current[1].
                    val carbonEmission = data.report.current[0].label to
                            data.report.current[0].value
                    // A null previous list gives an empty compare text, but a non-null list
                    // shorter than the index throws.
                    val carbonEmissionCompare = data.report.previous?.get(0) ?: ""
                    bindLabelValueRow(
                        carbonEmission.first,
                        carbonEmission.second,
                        carbonEmissionCompare,
                        illustrated1
                    )
                }

                else -> {
                    val carbonEmission = data.report.current[0].label to
                            data.report.current[0].value
                    val carbonEmissionCompare = data.report.previous?.get(0) ?: ""
                    bindLabelValueRow(
                        carbonEmission.first,
                        carbonEmission.second,
                        carbonEmissionCompare,
                        illustrated1
                    )
                    val usage = data.report.current[1].label to
                            data.report.current[1].value
                    val usageCompare = data.report.previous?.get(1) ?: ""
                    bindLabelValueRow(usage.first, usage.second, usageCompare, illustrated2)
                    illustrated2.visibility = View.VISIBLE
                }
            }
        }
    }

    private fun resetArticleContent(data: PostReportViewHolderData) {
        // Only DAILY SMART_METER reports get a clickable footer; all other reports clear the
        // footer text, so the expand callback keeps it hidden.
        if (data.report.model == NDDeviceModel.SMART_METER && data.report.type == ReportType.DAILY) {
            data.report.footer?.let {
                it.applyClickableFooters(
                    footer,
                    R.color.fixed_text,
                ) { url ->
                    footer.setLinkClickListener(
                        LinkBehavior.SystemBrowser,
                        url,
                        this,
                    )
                    // After the browser link listener is set, the tap is also passed on to onClick
                    // for the footer view.
                    onClick(footer)
                }
            }
        } else {
            footer.text = ""
        }
        // The footer is always hidden here; only the expand callback below can show it again.
        footer.visibility = View.GONE

        val report = data.toUsageReport()
        // Example: a daily smart-meter report with deviceName "Meter", total "Usage: 5" and a
        // period "Night" holding ["2"] gives the lines Meter, Usage: 5, a blank line, Night and 2.
        fun buildFullContentText(): String {
            if (report.report.type != ReportType.DAILY ||
                report.report.model != NDDeviceModel.SMART_METER
            ) return report.report.deviceName
            return buildString {
                append(report.report.deviceName)
                appendLine()
                report.report.total?.forEach {
                    append(it.label + ": " + it.value)
                    appendLine()
                }
                report.report.periods?.forEach { period ->
                    appendLine()
                    append(period.label)
                    appendLine()
                    period.value.forEach {
                        append(it)
                        appendLine()
                    }
                }
                // This drops the trailing newline. The appendLine after deviceName makes the
                // length at least 1, so the delete never goes out of range.
                delete(length - 1, length)
            }
        }

        val fullContentText = buildFullContentText()
        // The callback's flag is true when the content is expanded; the footer shows only when it
        // is expanded and the footer text is non-empty.
        articleContentView.setText(fullContentText) {
            footer.visibility =
                if (footer.text.isNotEmpty() && it) View.VISIBLE else View.GONE
            if (it) {
                // log only when we expand the content
                FirebaseHelper.instance.logViewPostMore(data.id, data.report.title)
            }
        }
    }

    companion object {
        /** The maximum number of lines to show when folded */
        private const val FOLDED_LINE_COUNT = 3
    }
}
