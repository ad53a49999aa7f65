/*
 * Shows a daily smart-meter power report received through navigation arguments: a header, two
 * total lines, four time-of-day percentage items, a scrollable bar chart and a fixed bar chart.
 * onViewCreated binds the static text once, using the report's own language rather than the
 * device's. Three view-model streams then drive the rest. rawHistoricalData fills the per-period
 * amounts and percentage labels, barChartData feeds the scrollable chart and its selection
 * read-out, and scrollableData switches chart and title visibility and feeds the fixed chart.
 * refreshChartData is called only after all three observers are attached. The title rows stay
 * hidden until scrollableData delivers a non-null list.
 */
package io.mirilin.ecogenie.ui.powerreport.fragment

import android.annotation.SuppressLint
import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.viewModels
import androidx.navigation.findNavController
import androidx.navigation.fragment.navArgs
import util.roundTo
import util.setStartOfDay
import io.mirilin.ecogenie.ui.powerreport.barValue
import io.mirilin.ecogenie.ui.powerreport.formatValue
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.ui.component.chart.PowerConsumptionChartWrapper
import io.mirilin.ecogenie.ui.main.home.entry.component.PowerReportPercentageItem
import io.mirilin.ecogenie.ui.powerreport.view.PowerReportFixedBarChartView
import io.mirilin.ecogenie.ui.powerreport.viewmodel.SmartMeterDailyPowerReportViewModel
import io.mirilin.product.ecogenie.services.device.model.v1.hitsorical.HistoricalDataSets
import io.mirilin.product.ecogenie.services.post.model.v2.UsageReport
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import app.nav.powerreport.SmartMeterDailyPowerReportFragmentArgs
import app.nav.powerreport.tintCompoundDrawables
import app.gallery.ViewClickListener
import clicks.ActionClickListener
import devicedetail.args.ClickDispatcher
import kotlin.math.abs
import kotlin.math.roundToInt
import app.ui.common.loadImage
import uiutils.localizedContext
import uiutils.localizedResources
import app.ui.common.formatRelativeDate

@SuppressLint("SimpleDateFormat")
class SmartMeterDailyPowerReportFragment : PowerReportBaseFragment() {
    /**
     * Layout and menu resources overridden for PowerReportBaseFragment; the menu resource is left
     * null.
     */
    override val layoutResId: Int? = R.layout.fragment_sm_power_report
    override val menuResId: Int? = null
    private val navArgs by navArgs<SmartMeterDailyPowerReportFragmentArgs>()
    private val viewModel: SmartMeterDailyPowerReportViewModel by viewModels()
    /**
     * Formats the start and end of a selected chart bar as hours and minutes. No locale is passed,
     * so the default locale's format symbols apply.
     */
    private val timeFormat = SimpleDateFormat("HH:mm")

    /**
     * The four period items are lateinit and assigned in onViewCreated. The rawHistoricalData
     * observer reads them, so they must be bound before that observer is registered.
     */
    lateinit var morning: PowerReportPercentageItem
    lateinit var daytime: PowerReportPercentageItem
    lateinit var evening: PowerReportPercentageItem
    lateinit var eMorning: PowerReportPercentageItem
    /**
     * Built from the report's language code. Every label string is looked up through
     * localizedResources so the report reads in that language.
     */
    private lateinit var locale: Locale
    lateinit var localizedResources: Resources

    /**
     * The report shown is always the one passed in the navigation arguments.
     */
    override val usageReport: UsageReport
        get() = navArgs.reportData

    /**
     * Returns the amount's share of the total as a whole percent, or "--" when the total is null,
     * zero or negative, or the amount is null. For example, 2.5 of 10.0 gives 25.0, which becomes
     * "25", and 1.0 of 3.0 gives 33.33, which becomes "33".
     */
    private fun formatPercent(amount: Double?, totalAmount: Double?): String {
        return if (totalAmount != null && totalAmount > 0 && amount != null) {
            (amount / totalAmount * 100).roundToInt().toString()
        } else "--"
    }


    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        locale = Locale(getLanguageCode(navArgs.reportData.report.language))
        localizedResources = requireContext().localizedResources(locale)
        // Both charts get the same locale so that their axis and value text match the rest of the
        // report.
        view.findViewById<PowerReportFixedBarChartView>(R.id.fixedBarChart).locale = locale
        view.findViewById<PowerConsumptionChartWrapper>(R.id.scrollableBarChartWrapper)?.chartView?.locale =
            locale

        view.findViewById<TextView>(R.id.title).text = navArgs.reportData.report.title
        view.findViewById<ImageView>(R.id.icon).loadImage(navArgs.reportData.icon)
        view.findViewById<TextView>(R.id.sender).text = navArgs.reportData.name
        // The relative publish date is formatted with a context localized to the report's locale.
        view.findViewById<TextView>(R.id.ago).text =
            formatRelativeDate(
                navArgs.reportData.publishedAt,
                requireContext().localizedContext(locale)
            )

        // Entry 0 is bound to the used/purchased views and entry 1 to the sold views. With fewer
        // than two entries these views keep their layout text, and any entries after the second
        // are ignored.
        navArgs.reportData.report.total?.run {
            if (size >= 2) {
                view.findViewById<TextView>(R.id.chartUsedTotalValueTextView).text =
                    "${get(0).label} ${get(0).value}"
                view.findViewById<TextView>(R.id.chartSoldTotalValueTextView).text =
                    "${get(1).label} ${get(1).value}"
                view.findViewById<TextView>(R.id.titlePurchasedText).text = get(0).label
                view.findViewById<TextView>(R.id.titleAllDayUsedText).text = get(0).value
                view.findViewById<TextView>(R.id.titleSoldText).text = get(1).label
                view.findViewById<TextView>(R.id.titleAllDaySoldText).text = get(1).value
            }
        }

        // The title rows start hidden; the scrollableData observer reveals them once data arrives.
        setTitlesVisible(false)

        morning = view.findViewById(R.id.morningPercentageItem)
        daytime = view.findViewById(R.id.daytimePercentageItem)
        evening = view.findViewById(R.id.eveningPercentageItem)
        eMorning = view.findViewById(R.id.earlyMorningPercentageItem)

        // Local helper that sets an item's period name and its range subtitle from the localized
        // resources.
        fun PowerReportPercentageItem.bindTitle(
            resources: Resources,
            @StringRes title: Int,
            @StringRes diff: Int,
        ) {
            this.title = resources.getString(title)
            this.subtitle = resources.getString(diff)
        }

        eMorning.bindTitle(
            localizedResources,
            R.string.sm_report_daily_earlyMorning,
            R.string.sm_report_daily_earlyMorning_range
        )
        morning.bindTitle(
            localizedResources,
            R.string.sm_report_daily_morning,
            R.string.sm_report_daily_morning_range
        )
        daytime.bindTitle(
            localizedResources,
            R.string.sm_report_daily_daytime,
            R.string.sm_report_daily_daytime_range
        )
        evening.bindTitle(
            localizedResources,
            R.string.sm_report_daily_evening,
            R.string.sm_report_daily_evening_range
        )

        view.findViewById<TextView>(R.id.titleAllDayText).text =
            localizedResources.getString(R.string.sm_report_daily_allDay)


        // Runs on every emission and recomputes all four periods from the purchased and sold
        // reading series. Each period is first written with sum=false, so values from an earlier
        // emission are replaced rather than added to.
        viewModel.rawHistoricalData.observe(viewLifecycleOwner) { (purchased, sold) ->
            val morningBeginTime = navArgs.reportData.report.startTime
            val items = listOf(
                eMorning,
                morning,
                daytime,
                evening
            )
            // The legend labels and their tint colours are set here together with the data.
            view.findViewById<TextView>(R.id.earlyMorningTextView).apply {
                text = localizedResources.getString(R.string.sm_report_daily_earlyMorning)
                tintCompoundDrawables(R.color.fixed_blue_500)
            }
            view.findViewById<TextView>(R.id.morningTextView).apply {
                text = localizedResources.getString(R.string.sm_report_daily_morning)
                tintCompoundDrawables(R.color.fixed_green_400)
            }
            view.findViewById<TextView>(R.id.daytimeTextView).apply {
                text = localizedResources.getString(R.string.sm_report_daily_daytime)
                tintCompoundDrawables(R.color.fixed_yellow_400)
            }
            view.findViewById<TextView>(R.id.eveningTextView).apply {
                text = localizedResources.getString(R.string.sm_report_daily_evening)
                tintCompoundDrawables(R.color.fixed_grey_400)
            }
            view.findViewById<TextView>(R.id.usedSmallText).apply {
                text = localizedResources.getString(R.string.sm_report_daily_use)
                tintCompoundDrawables(R.color.primary_main)
            }
            view.findViewById<TextView>(R.id.soldSmallText).apply {
                text = localizedResources.getString(R.string.sm_report_daily_sold)
                tintCompoundDrawables(R.color.secondary_main)
            }

            // Treats the readings as a running meter counter. A period's amount is the last
            // reading minus the first among the readings whose time falls inside the inclusive
            // range, so the lists must be in time order. Adjacent periods share their boundary
            // reading, which chains the differences with no gap. For example, readings of 100.0
            // and 102.5 give 2.5. A range with no readings yields null, which later shows as "--".
            fun applyPeriodData(
                item: PowerReportPercentageItem,
                purchased: List<HistoricalDataSets.HistoricalData>,
                sold: List<HistoricalDataSets.HistoricalData>,
                beginTime: Long,
                endTime: Long,
                sum: Boolean,
            ) {
                val inRangePurchasedData = purchased.filter {
                    it.time in beginTime..endTime
                }
                val inRangeSoldData = sold.filter {
                    it.time in beginTime..endTime
                }
                // The subtraction is done in BigDecimal and only then converted to Double.
                val purchasedAmount = if (inRangePurchasedData.isEmpty()) null else
                    BigDecimal(inRangePurchasedData.last().value)
                        .minus(BigDecimal(inRangePurchasedData.first().value)).toDouble()
                // The sold difference goes through abs, so a counter that falls over the period
                // still gives a positive amount.
                val soldAmount = if (inRangeSoldData.isEmpty()) null else
                    abs(
                        BigDecimal(inRangeSoldData.last().value)
                            .minus(BigDecimal(inRangeSoldData.first().value)).toDouble()
                    )
                // In sum mode the new amount is added to what the item already holds, and a side
                // stays null only when both the old value and the new one are null. For example,
                // 0.4 for 23:00-24:00 plus 1.1 for 00:00-06:00 gives 1.5, while null plus 1.1
                // gives 1.1.
                if (sum) {
                    if (item.primaryValue != null || purchasedAmount != null) {
                        item.primaryValue = (item.primaryValue ?: 0.0) + (purchasedAmount ?: 0.0)
                    }
                    if (item.secondaryValue != null || soldAmount != null) {
                        item.secondaryValue = (item.secondaryValue ?: 0.0) + (soldAmount ?: 0.0)
                    }
                } else {
                    item.primaryValue = purchasedAmount

                    item.secondaryValue = soldAmount
                }
                // The sold figure is shown for every period.
                item.showSecondary = true
            }
            // Forwards unchanged to applyPeriodData.
            fun applyData(
                item: PowerReportPercentageItem,
                purchased: List<HistoricalDataSets.HistoricalData>,
                sold: List<HistoricalDataSets.HistoricalData>,
                beginTime: Long,
                endTime: Long,
                sum: Boolean,
            ) {
                applyPeriodData(
                    item,
                    purchased,
                    sold,
                    beginTime,
                    endTime,
                    sum = sum,
                )
            }
            // Offsets in milliseconds from the report start: early morning covers 23:00-24:00 and 00:00-06:00,
            // morning 06:00-09:00, daytime 09:00-18:00, evening 18:00-23:00.
            applyData(eMorning, purchased, sold, morningBeginTime + 82_800_000, morningBeginTime + 86_400_000, false)
            // Early morning spans two slices. The sum=false call just above must run first so that
            // it resets the item; this call then adds the 00:00-06:00 slice to the result.
            applyData(eMorning, purchased, sold, morningBeginTime, morningBeginTime + 21_600_000, true)
            applyData(morning, purchased, sold, morningBeginTime + 21_600_000, morningBeginTime + 32_400_000, false)
            applyData(daytime, purchased, sold, morningBeginTime + 32_400_000, morningBeginTime + 64_800_000, false)
            applyData(evening, purchased, sold, morningBeginTime + 64_800_000, morningBeginTime + 82_800_000, false)

            // Normalization runs on all four items before the totals are summed, so the totals
            // below read the values it leaves.
            normalizePercentages(items)

            // The day totals add each item's value passed through roundTo(1), counting null as
            // 0.0. When every period is null the total is 0.0, and formatPercent then shows "--".
            val allDayUsedAmount = items.fold(0.0) { acc, item ->
                acc + (item.primaryValue?.roundTo(1) ?: 0.0)
            }

            val allDaySolAmount = items.fold(0.0) { acc, item ->
                acc + (item.secondaryValue?.roundTo(1) ?: 0.0)
            }
            // Each percentage compares the item's own value with the day total; a null period or a
            // zero total renders as "--%".
            view.findViewById<TextView>(R.id.earlyMorningUsedTextView).text =
                "${formatPercent(eMorning.primaryValue, allDayUsedAmount)}%"
            view.findViewById<TextView>(R.id.morningUsedTextView).text =
                "${formatPercent(morning.primaryValue, allDayUsedAmount)}%"
            view.findViewById<TextView>(R.id.daytimeUsedTextView).text =
                "${formatPercent(daytime.primaryValue, allDayUsedAmount)}%"
            view.findViewById<TextView>(R.id.eveningUsedTextView).text =
                "${formatPercent(evening.primaryValue, allDayUsedAmount)}%"
            view.findViewById<TextView>(R.id.earlyMorningSoldTextView).text =
                "${formatPercent(eMorning.secondaryValue, allDaySolAmount)}%"
            view.findViewById<TextView>(R.id.morningSoldTextView).text =
                "${formatPercent(morning.secondaryValue, allDaySolAmount)}%"
            view.findViewById<TextView>(R.id.daytimeSoldTextView).text =
                "${formatPercent(daytime.secondaryValue, allDaySolAmount)}%"
            view.findViewById<TextView>(R.id.eveningSoldTextView).text =
                "${formatPercent(evening.secondaryValue, allDaySolAmount)}%"
        }

        // Hands the scrollable chart wrapper and the intercepting scroll view to the base
        // fragment.
        chartWrapper = view.findViewById(R.id.scrollableBarChartWrapper)
        setInterceptScrollView(view.findViewById(R.id.interceptScrollView))

        // On each emission the selection callback is installed before the chart data is set.
        viewModel.barChartData.observe(viewLifecycleOwner) { (purchased, sold) ->
            view.findViewById<PowerConsumptionChartWrapper?>(R.id.scrollableBarChartWrapper)?.chartView
                ?.twoWaySelectionCallback = { selectedUsed, selectedSold ->
                    val usedValueView = view.findViewById<TextView>(R.id.chartUsedSelectedValueTextView)
                    usedValueView.text = if (selectedUsed == null) {
                        // The time text is set as a side effect inside the expression that
                        // produces the value text.
                        view.findViewById<TextView>(R.id.chartUsedSelectedTimeTextView).text = "--"
                        "--"
                    } else {
                        view.findViewById<TextView>(R.id.chartUsedSelectedTimeTextView).text =
                            "%s - %s".format(
                                timeFormat.format(selectedUsed.minTime),
                                timeFormat.format(selectedUsed.maxTime)
                            )
                        formatValue(barValue(selectedUsed))
                    }
                    val soldValueView = view.findViewById<TextView>(R.id.chartSoldSelectedValueTextView)
                    soldValueView.text = if (selectedSold == null) {
                        view.findViewById<TextView>(R.id.chartSoldSelectedTimeTextView).text = "--"
                        "--"
                    } else {
                        view.findViewById<TextView>(R.id.chartSoldSelectedTimeTextView).text =
                            "%s - %s".format(
                                timeFormat.format(selectedSold.minTime),
                                timeFormat.format(selectedSold.maxTime)
                            )
                        // The sold bar value goes through abs so that it is displayed as a
                        // positive number.
                        formatValue(abs(barValue(selectedSold)))
                    }
                }
            // The wrapper is looked up as nullable; when the layout does not contain it, no data
            // is set.
            val chartsView =
                view.findViewById<PowerConsumptionChartWrapper?>(R.id.scrollableBarChartWrapper)?.chartView
            if (chartsView != null) {
                chartsView.setChartData(
                    purchased,
                    sold,
                    Calendar.getInstance().also {
                        // The day's start is taken from the first purchased bar's timestamp.
                        it.setStartOfDay(purchased.firstOrNull()?.timestamp)
                    }.timeInMillis,
                    null,
                    purchased.firstOrNull(),
                    sold.firstOrNull(),
                )
            }

        }

        // A null list hides the scrollable chart and the titles and empties the fixed chart, while
        // a non-null list shows them and draws it.
        viewModel.scrollableData.observe(viewLifecycleOwner) {
            setChartVisible(it != null)
            setTitlesVisible(it != null)
            view.findViewById<PowerReportFixedBarChartView>(R.id.fixedBarChart).rawData =
                it ?: emptyList()
            // The scrollable chart's data comes through barChartData, posted by refreshChartData.
            view.findViewById<TextView>(R.id.chartUsedSelectedValueTextView).text = "--"
            // The selection read-outs are reset on every new list so that a bar picked from
            // earlier data does not stay on screen.
            view.findViewById<TextView>(R.id.chartUsedSelectedTimeTextView).text = "--"
            view.findViewById<TextView>(R.id.chartSoldSelectedValueTextView).text = "--"
            view.findViewById<TextView>(R.id.chartSoldSelectedTimeTextView).text = "--"

        }
        // Called after every observer above is registered, so no emission from the load is missed.
        // The returned stream is observed with the base fragment's activityListener.
        viewModel.refreshChartData(navArgs.reportData)
            .observe(viewLifecycleOwner, activityListener)

        // The all-day view is the starting state, so this button starts disabled. Each of the two
        // buttons switches to its view and re-enables the other one.
        view.findViewById<AppCompatTextView>(R.id.allDayButton).apply {
            // The button labels also come from the report's locale.
            text = localizedResources.getString(R.string.sm_report_daily_allDay)
            isEnabled = false
            setOnClickListener(ActionClickListener(this@SmartMeterDailyPowerReportFragment, 16))
        }
        view.findViewById<AppCompatTextView>(R.id.intervalButton).apply {
            text = localizedResources.getString(R.string.sm_report_daily_zone)
            isEnabled = true
            setOnClickListener(ViewClickListener(this@SmartMeterDailyPowerReportFragment, 12))
        }
        // The period tip icon gets its own click handler.
        view.findViewById<ImageView>(R.id.periodTip).apply {
            setOnClickListener(ClickDispatcher(this@SmartMeterDailyPowerReportFragment, 14))
        }
        // footerText may be null, in which case no description is set.
        footerText?.text =
            localizedResources.getString(R.string.str_detail_smart_meter_description)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Shows or hides the scrollable chart together with its selected and total read-outs and the
     * divider. GONE removes the views from layout, so the space closes up. This needs the
     * fragment's view to exist.
     */
    fun setChartVisible(visible: Boolean) {
        val visibility = if (visible) View.VISIBLE else View.GONE
        view?.findViewById<PowerConsumptionChartWrapper?>(R.id.scrollableBarChartWrapper)
            ?.setVisibility(visibility)
        view!!.findViewById<TextView>(R.id.chartUsedSelectedValueTextView).setVisibility(visibility)
        view!!.findViewById<TextView>(R.id.chartSoldSelectedValueTextView).setVisibility(visibility)
        view!!.findViewById<TextView>(R.id.chartUsedSelectedValueUnit).setVisibility(visibility)
        view!!.findViewById<TextView>(R.id.chartSoldSelectedValueUnit).setVisibility(visibility)
        view!!.findViewById<TextView>(R.id.chartUsedSelectedTimeTextView).setVisibility(visibility)
        view!!.findViewById<TextView>(R.id.chartSoldSelectedTimeTextView).setVisibility(visibility)
        view!!.findViewById<TextView>(R.id.chartUsedTotalValueTextView).setVisibility(visibility)
        view!!.findViewById<TextView>(R.id.chartSoldTotalValueTextView).setVisibility(visibility)
        view!!.findViewById<View>(R.id.vDivider).setVisibility(visibility)
    }

    /**
     * Shows or hides the day summary titles, the per-period names and percentages, and the fixed
     * chart together. It is called with false during onViewCreated and with the data state from
     * scrollableData.
     */
    fun setTitlesVisible(visible: Boolean) {
        val visibility = if (visible) View.VISIBLE else View.GONE
        view!!.findViewById<TextView>(R.id.titleAllDayText).setVisibility(visibility)
        view!!.findViewById<TextView>(R.id.titlePurchasedText).setVisibility(visibility)
        view!!.findViewById<TextView>(R.id.titleSoldText).setVisibility(visibility)

        view!!.findViewById<TextView>(R.id.titleAllDayText).setVisibility(visibility)
        view!!.findViewById<TextView>(R.id.titleAllDayUsedText).setVisibility(visibility)
        view!!.findViewById<TextView>(R.id.titleAllDaySoldText).setVisibility(visibility)
        view!!.findViewById<View>(R.id.titleAllDayDivider).setVisibility(visibility)

        view!!.findViewById<TextView>(R.id.earlyMorningTextView).setVisibility(visibility)
        view!!.findViewById<TextView>(R.id.morningTextView).setVisibility(visibility)
        view!!.findViewById<TextView>(R.id.daytimeTextView).setVisibility(visibility)
        view!!.findViewById<TextView>(R.id.eveningTextView).setVisibility(visibility)

        view!!.findViewById<TextView>(R.id.earlyMorningUsedTextView).setVisibility(visibility)
        view!!.findViewById<TextView>(R.id.morningUsedTextView).setVisibility(visibility)
        view!!.findViewById<TextView>(R.id.daytimeUsedTextView).setVisibility(visibility)
        view!!.findViewById<TextView>(R.id.eveningUsedTextView).setVisibility(visibility)
        view!!.findViewById<TextView>(R.id.earlyMorningSoldTextView).setVisibility(visibility)
        view!!.findViewById<TextView>(R.id.morningSoldTextView).setVisibility(visibility)
        view!!.findViewById<TextView>(R.id.daytimeSoldTextView).setVisibility(visibility)
        view!!.findViewById<TextView>(R.id.eveningSoldTextView).setVisibility(visibility)

        view!!.findViewById<PowerReportFixedBarChartView>(R.id.fixedBarChart)
            .setVisibility(visibility)
    }

    companion object {
        const val defaultIndex = 0
    }

}
