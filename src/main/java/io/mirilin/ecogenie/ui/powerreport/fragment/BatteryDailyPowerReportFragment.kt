package io.mirilin.ecogenie.ui.powerreport.fragment

import android.annotation.SuppressLint
import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import chart2.ChartBarPoint
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.ui.component.chart.BatteryReportBarChartWrapper
import io.mirilin.ecogenie.ui.powerreport.viewmodel.BatteryDailyReportViewModel
import io.mirilin.product.ecogenie.services.post.model.v2.UsageReport
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.math.absoluteValue
import app.nav.powerreport.BatteryDailyPowerReportFragmentArgs
import app.ui.common.formatRelativeDate
import util.setStartOfDay
import uiutils.localizedContext
import uiutils.localizedResources
import app.ui.common.loadImage
import io.mirilin.ecogenie.ui.powerreport.toDisplayText

/**
 * Fragment for displaying daily battery power reports
 * with a two-way bar chart for used and sold energy
 */
@SuppressLint("SimpleDateFormat")
class BatteryDailyPowerReportFragment : PowerReportBaseFragment() {

    /**
     * Safe Args for navigation from previous screen
     * Holds the usage report data required to display the report
     */
    private val navArgs: BatteryDailyPowerReportFragmentArgs by navArgs()

    /** Formatter used for displaying the time range of a selected bar */
    private val timeLabelFormatter = SimpleDateFormat("HH:mm")

    /** Cache holder for previously accessed views */
    private val viewCache2 = mutableMapOf<Int, View>()

    /**
     * Layout resource ID for this fragment
     */
    override val layoutResId: Int? = R.layout.fragment_battery_daily_power_report

    /**
     * Returning null leaves this screen without an options menu.
     */
    override val menuResId: Int?
        get() = null

    /**
     * Returns the navigation arguments containing the report data.
     */
    override val usageReport: UsageReport
        get() = navArgs.reportData

    /**
     * ViewModel that provides and processes chart data for this fragment
     */
    private val viewModelBattery: BatteryDailyReportViewModel by viewModels()

    /**
     * Updates the chart UI with processed chart data.
     *
     * @param data Pair containing:
     *  - first: list of used energy bars
     *  - second: list of sold energy bars
     */
    fun updateChartData(data: Pair<List<ChartBarPoint>, List<ChartBarPoint>>) {
        // Update used energy summary text
        if (data.first.isNotEmpty()) {
            // Until a bar is selected, the used label shows the sum of all used bars; with no used
            // bars the label is left as it is.
            val summaryText = String.format(data.first.sumOf { it.value2 }.toDisplayText())
            val currentText = findCachedViewById(R.id.chartUsedSelectedValueTextView) as TextView
            currentText.text = summaryText
        }

        // Update sold energy summary text
        val totalSaved = data.second.sumOf { it.value2 }
        // The sold total is shown as a magnitude, so negative bar values still display as a
        // positive amount.
        if (data.second.isNotEmpty()) {
            val savedText = totalSaved.absoluteValue.toDisplayText()
            val currentText = findCachedViewById(R.id.chartSoldSelectedValueTextView) as TextView
            currentText.text = savedText
        }

        // Set chart selection callbacks to update summary text dynamically
        val twoWayView = (findCachedViewById(R.id.batteryReportChartViewWrapper) as BatteryReportBarChartWrapper?)
            ?.chartView

        // Each side is handled on its own. A null point resets both its time and value labels to
        // "--". Otherwise the range runs from minTime to maxTime in HH:mm, e.g. "13:00 - 14:00".
        twoWayView?.twoWaySelectionCallback = { charge, discharge ->
            (findCachedViewById(R.id.chartUsedSelectedValueTextView) as TextView).text =
                charge?.let {
                    (findCachedViewById(R.id.chartUsedSelectedTimeTextView) as TextView).text =
                        String.format("%s - %s",
                            timeLabelFormatter.format(it.minTime),
                            timeLabelFormatter.format(it.maxTime)
                        )
                    // The time label is set as a side effect, and this value becomes the text of
                    // the value label.
                    it.value2.toDisplayText()
                } ?: run {
                    (findCachedViewById(R.id.chartUsedSelectedTimeTextView) as TextView).text = "--"
                    "--"
                }

            (findCachedViewById(R.id.chartSoldSelectedValueTextView) as TextView).text =
                discharge?.let {
                    (findCachedViewById(R.id.chartSoldSelectedTimeTextView) as TextView).text =
                        String.format("%s - %s",
                            timeLabelFormatter.format(it.minTime),
                            timeLabelFormatter.format(it.maxTime)
                        )
                    it.value2.absoluteValue.toDisplayText()
                } ?: run {
                    (findCachedViewById(R.id.chartSoldSelectedTimeTextView) as TextView).text = "--"
                    "--"
                }
        }

        // Set processed chart data to the chart view
        (findCachedViewById(R.id.batteryReportChartViewWrapper) as BatteryReportBarChartWrapper?)
            ?.chartView?.let { chart ->
                val calendar = Calendar.getInstance()

                calendar.apply {

                    // The chart's reference time comes from the first used bar. When there are no
                    // used bars, null is passed on.
                    val timeStamp = data.first.firstOrNull()?.timestamp

                    setStartOfDay(timeStamp)


                }
                val timestamp = calendar.timeInMillis

                chart.setChartData(data.first, data.second, timestamp, null, data.first.firstOrNull(), data.second.firstOrNull())
            }
    }


    /**
     * Set in onViewCreated; reading either field before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var locale: Locale

    lateinit var  localizedResources: Resources

    /**
     * Lifecycle callback when the view is created:
     * Initializes UI components and fetches chart data.
     */
    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The base class binds footerText here and fills it from the report footer, so this must
        // run before the footer text is replaced below.
        super.onViewCreated(view, savedInstanceState)

        // Only the two-letter language prefix is used, e.g. "ja-JP" becomes Locale("ja"). Tags
        // shorter than two characters fall back to "en".
        locale =getLanguageCode(navArgs.reportData.report.language).let { Locale(it) }
        // Strings are resolved in the report's language, not the device's.
        localizedResources = requireContext().localizedResources(locale)

        SimpleDateFormat("hh:mm a", locale)

        (findCachedViewById(R.id.batteryReportChartViewWrapper) as BatteryReportBarChartWrapper?)
            ?.chartView?.locale = locale

        // Setup UI elements with data from report
        (findCachedViewById(R.id.title) as TextView).text = navArgs.reportData.report.title
        (findCachedViewById(R.id.icon) as ImageView).loadImage(navArgs.reportData.icon)
        (findCachedViewById(R.id.sender) as TextView).text =
            navArgs.reportData.name

        // Format and display relative time
        (findCachedViewById(R.id.ago) as TextView).text =
            formatRelativeDate(navArgs.reportData.publishedAt, requireContext().localizedContext(locale))

        // Set energy summary labels with values from report data

        navArgs.reportData.report.total?.let { reportData ->
            if (reportData.size >= 2) {
                (findCachedViewById(R.id.chartUsedTotalValueTextView) as TextView).text =
                    reportData[0].label + " " + reportData[0].value
                (findCachedViewById(R.id.chartSoldTotalValueTextView) as TextView).text =
                    reportData[1].label + " " + reportData[1].value
            }
        }

        // Cache chart view for later reuse
        chartWrapper = findCachedViewById(R.id.batteryReportChartViewWrapper) as BatteryReportBarChartWrapper?
        setInterceptScrollView(view.findViewById(R.id.interceptScrollView))
        // Fetch and observe chart data from ViewModel
        viewModelBattery.chartData.observe(viewLifecycleOwner) { pairData ->
            updateChartData(pairData)
        }
        viewModelBattery.refreshChartData(navArgs.reportData).observe(viewLifecycleOwner, activityListener)

        // Replaces whatever the base class wrote into the footer. Nothing happens when the layout
        // has no footerText view.
        footerText?.text = localizedResources.getString(R.string.str_detail_smart_meter_description)

    }

    /**
     * Finds a view of the fragment's layout by id, caching it once found.
     */
    fun findCachedViewById(id: Int): View? {
        // Only hits are cached. A null lookup, when there is no view yet or the id is not in the
        // layout, is retried on the next call.
        var view = viewCache2[id]
        if (view == null) {
            view = getView()?.findViewById(id) ?: return null
            viewCache2[id] = view
        }
        return view
    }

    override fun clearCachedEntries() {
        viewCache2.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cached views belong to the destroyed hierarchy. Emptying the cache keeps them from being
        // returned after the view is recreated.
        clearCachedEntries()
    }
}
