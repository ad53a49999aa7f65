/*
 * Fills the weekly power report screen from the report passed in the navigation arguments. When
 * the view is created, it builds a Locale from the report's language. It then binds the header and
 * the footer legend using resources and a context localized to that locale. Next it chooses how to
 * show the current-usage rows from how many current entries the report holds. Last, it observes
 * the view model's chart data on the view lifecycle and asks the view model to refresh from the
 * same report.
 */
package io.mirilin.ecogenie.ui.powerreport.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import app.ui.common.formatRelativeDate
import uiutils.localizedContext
import uiutils.localizedResources
import app.ui.common.loadImage
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.ui.main.home.entry.component.PowerReportPercentageItem
import io.mirilin.ecogenie.ui.powerreport.viewmodel.WeeklyPowerReportViewModel
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel
import io.mirilin.product.ecogenie.services.post.model.v2.UsageReport
import java.util.Locale
import app.nav.powerreport.WeeklyPowerReportFragmentArgs
import app.nav.powerreport.tintCompoundDrawables
import app.service.FragmentObserver

/**
 * A fragment showing the weekly power report
 */
class WeeklyPowerReportFragment : PowerReportBaseFragment() {

    companion object {
        private const val DEFAULT_FLAG = 0
    }

    override val layoutResId: Int?
        get() = R.layout.fragment_sm_weekly_power_report

    override val menuResId: Int?
        get() = null
    /**
     * The navigation argument contain the power report data
     */
    private val navArgs : WeeklyPowerReportFragmentArgs by navArgs()

    /**
     * The list is lazy and reads from requireView(), so the first read must happen while the view
     * exists. After that first read the list is cached in Sunday-to-Saturday order, so a recreated
     * view would leave it holding the old view's items.
     */
    val percentageItems: List<PowerReportPercentageItem> by lazy {
        listOf(
            requireView().findViewById<PowerReportPercentageItem>(R.id.sunPercentageItem),
            requireView().findViewById<PowerReportPercentageItem>(R.id.monPercentageItem),
            requireView().findViewById<PowerReportPercentageItem>(R.id.tuePercentageItem),
            requireView().findViewById<PowerReportPercentageItem>(R.id.wedPercentageItem),
            requireView().findViewById<PowerReportPercentageItem>(R.id.thuPercentageItem),
            requireView().findViewById<PowerReportPercentageItem>(R.id.friPercentageItem),
            requireView().findViewById<PowerReportPercentageItem>(R.id.satPercentageItem)
        )
    }
    /**
     * The view model will provide the data for presenting in chart view
     */
    private val viewModel: WeeklyPowerReportViewModel by viewModels()

    /**
     * The target locale is determined by the language of the report
     */
    lateinit var locale: Locale

    /**
     * Hands the base class the same report that this fragment binds, so both read identical data.
     */
    override val usageReport: UsageReport
        get() = navArgs.reportData

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The lateinit locale is first assigned here, and the steps below depend on it; reading it
        // before onViewCreated throws UninitializedPropertyAccessException.
        locale = Locale(getLanguageCode(navArgs.reportData.report.language))
        navArgs.reportData.report.footer

        // Strings taken from these resources follow the report's language rather than the device
        // language.
        val resources =
            requireContext().localizedResources(locale)

        //job to bind header info
        requireView().findViewById<TextView>(R.id.title).text =
            navArgs.reportData.report.title

        requireView().findViewById<ImageView>(R.id.icon).loadImage(navArgs.reportData.icon)
        requireView().findViewById<TextView>(R.id.sender).text = navArgs.reportData. name
        // The relative time gets a context localized to the report's locale, so the text matches
        // the rest of the report.
        requireView().findViewById<TextView>(R.id.ago).text =
            formatRelativeDate(navArgs.reportData.publishedAt,
                requireContext().localizedContext(locale))

        //job to bind footer
        requireView().findViewById<TextView>(R.id.usedSmallText).apply {
            text = resources.getString(R.string.sm_report_daily_use)
            // The used and sold legends get different tints so the two can be told apart.
            tintCompoundDrawables(R.color.primary_main)
        }
        requireView().findViewById<TextView>(R.id.soldSmallText).apply {
            text = resources.getString(R.string.sm_report_daily_sold)
            tintCompoundDrawables(R.color.secondary_main)
        }

        //job to bind the number of current usage
        if (navArgs.reportData.report.model == NDDeviceModel.SOLAR_PW) {
            // For SOLAR_PW reports both legends are hidden, and the text set above stays on them
            // but is not shown.
            requireView().findViewById<TextView>(R.id.usedSmallText).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.soldSmallText).visibility = View.GONE
        }
        // The number of current entries decides the layout: 1 shows only the used row, 2 shows the
        // used and sold rows, and 0 or more than 2 hides all four views.
        when(navArgs.reportData.report.current.size){
            1 ->{
                //Only a single value: show it in the first row and hide the second
                requireView().findViewById<TextView>(R.id.usedTitle).apply {
                    // A single value uses the dark grey bold style, while the two-value case uses
                    // the primary style.
                    setTextAppearance(R.style.ArchTextAppearance_Button_Bold_DarkGrey)
                    // The text is the label, a space, then the value; for example, label "Used"
                    // with value 12 gives "Used 12".
                    text = navArgs.reportData.report.current[0].label + " " + navArgs.reportData.report.current[0].value
                }
                requireView().findViewById<TextView>(R.id.usedPrevious).apply {
                    // A null previous list leaves the text empty, but a non-null list is expected
                    // to hold an entry at index 0.
                    text = navArgs.reportData.report.previous?.get(0)?: ""
                }
                requireView().findViewById<TextView>(R.id.soldTitle).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.soldPrevious).visibility = View.GONE

            }
            2 -> {
                //Show the number of both used and sold energy
                requireView().findViewById<TextView>(R.id.usedTitle).apply {
                    setTextAppearance(R.style.ArchTextAppearance_Button_Bold_Primary)
                    text = navArgs.reportData.report.current[0].label + " " + navArgs.reportData.report.current[0].value
                }
                requireView().findViewById<TextView>(R.id.usedPrevious).apply {
                    text = navArgs.reportData.report.previous?.get(0)?: ""
                }
                requireView().findViewById<TextView>(R.id.soldTitle).apply {
                    text = navArgs.reportData.report.current[1].label + " " + navArgs.reportData.report.current[1].value
                }
                requireView().findViewById<TextView>(R.id.soldPrevious).apply {
                    // In the two-value case a non-null previous list is expected to hold an entry
                    // at index 1.
                    text = navArgs.reportData.report.previous?.get(1)?: ""
                }
            }
            else -> {
                //show no usage
                requireView().findViewById<TextView>(R.id.usedTitle).visibility = View.GONE
                // A report with three or more current entries also lands here, so none of its
                // values are shown.
                requireView().findViewById<TextView>(R.id.usedPrevious).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.soldTitle).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.soldPrevious).visibility = View.GONE
            }
        }

        // Tied to viewLifecycleOwner so updates stop when the view is destroyed. Each of the seven
        // days fills one percentage item.
        viewModel.chartData.observe(this.viewLifecycleOwner, FragmentObserver(this, 6))
        // The observer is registered before the refresh so the refreshed data reaches it. Each
        // time the view is recreated, a new observer is added and the refresh runs again.
        viewModel.refreshChartData(navArgs.reportData)
    }
}
