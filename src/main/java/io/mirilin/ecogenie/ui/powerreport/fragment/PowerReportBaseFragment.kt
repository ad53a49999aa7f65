package io.mirilin.ecogenie.ui.powerreport.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.CallSuper
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.ui.extension.datamodel.applyClickableFooters
import io.mirilin.ecogenie.ui.main.device.detail.BaseDetailFragment
import io.mirilin.ecogenie.ui.main.home.entry.component.PowerReportPercentageItem
import io.mirilin.product.ecogenie.services.post.model.v2.UsageReport
import links.ExternalLinks

open abstract class PowerReportBaseFragment : BaseDetailFragment() {

    var footerText: TextView? = null
    var footerIcon: ImageView? = null

    /**
     * Normalizes usage values (primary and secondary) so that the largest value takes 70% of the max chart height.
     */
    fun normalizePercentages(input: List<PowerReportPercentageItem>) {
        // Determine the maximum value among both categories
        var maxNormalizeValue = Double.MIN_VALUE
        // Missing values count as 0.0. When every value is zero or missing, the maximum stays
        // Double.MIN_VALUE and every percentage comes out as 0.
        input.forEach {
            val max = maxOf(it.primaryValue ?: 0.0, it.secondaryValue ?: 0.0)
            if (maxNormalizeValue < max) {
                maxNormalizeValue = max
            }
        }


        // Assign normalized values (scaled to 70%) for each data point
        input.forEach {
            // Example: with a maximum of 10.0, a value of 5.0 becomes 0.35 and the maximum itself
            // becomes 0.7. An empty list assigns nothing.
            it.primaryPercentage = ((it.primaryValue ?: 0.0) / maxNormalizeValue) * 0.7
            it.secondaryPercentage = ((it.secondaryValue ?: 0.0) / maxNormalizeValue) * 0.7
        }
    }

    /**
     * Subclasses must call this so the footer views are bound, and usageReport must already be
     * available because it is read here.
     */
    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        footerIcon = view.findViewById(R.id.footerIcon)
        footerText = view.findViewById(R.id.footerText)

        // Footer handling runs only when the layout has a footerText view. footerIcon may be
        // present or absent on its own.
        footerText?.let { safeFooterText ->

            // Apply clickable footer content (e.g., tappable links or disclaimers)
            val footer = usageReport.report.footer

            if (footer == null) {
                // If footer data is missing, hide both icon and text as there's nothing to display
                footerIcon?.visibility = (View.GONE)
                footerText?.visibility = (View.GONE)

            } else {
                // Footer content exists, ensure all related views are visible for interaction
                footerIcon?.visibility = (View.VISIBLE)
                safeFooterText.visibility = (View.VISIBLE)

                footer.applyClickableFooters(
                    target = safeFooterText,
                    colorRes = R.color.fixed_dark_grey,
                ) { url ->
                    // Open the tapped link
                    ExternalLinks.openUrl(requireContext(), url)
                }

            }
        }
    }

    /** Date selection has no effect on report screens. */
    final override fun onDateSelected(timestamp: Long) {}

    /**
     * Returns the first two characters of the language tag, or "en" if it is shorter.
     */
    fun getLanguageCode(language: String): String {
        // substring throws when the tag has fewer than two characters, so "e" yields "en" and
        // "zh-TW" yields "zh".
        return try {
            language.substring(0, 2)
        } catch (e: Exception) {
            "en"
        }
    }

    /**
     * Provides the UsageReport data model to be rendered.
     */
    abstract val usageReport: UsageReport

}
