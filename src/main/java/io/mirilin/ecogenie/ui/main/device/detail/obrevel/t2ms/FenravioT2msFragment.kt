/*
 * Shows a smart meter's electricity for one day as a two-way bar chart, with used energy as
 * positive bars and sold energy as negative bars, plus day totals and the values of the selected
 * bar. onCreate hands the navigation scopes to FenravioT2msViewModel, and onViewCreated wires the
 * date picker, chart wrapper and scroll view and observes chartData. Every chartData emission runs
 * updateSummary. Picking a date blanks every label to "--" and passes the timestamp to the view
 * model, which later emits new chart data. The selected used and sold bars are kept in the view
 * model, so they can be handed back to the chart when it is redrawn.
 */
package io.mirilin.ecogenie.ui.main.device.detail.obrevel.t2ms

import util.setStartOfDay
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import chart2.ChartBarPoint
import app.devicedetail.FenravioT2msBaseFragment
import devicedetail.FenravioT2msFragmentArgs as DeviceScopeFragmentArgs
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.ui.component.InterceptableScrollView
import io.mirilin.ecogenie.ui.component.chart.PowerConsumptionChartWrapper
import io.mirilin.ecogenie.ui.component.chart.ScrollableTwoWayBarChartView2
import io.mirilin.ecogenie.ui.main.device.detail.BaseDetailFragment
import io.mirilin.ecogenie.ui.main.device.detail.view.DeviceDetailDatePickerView
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel
import java.text.SimpleDateFormat
import java.util.Calendar
import kotlin.math.absoluteValue
import io.mirilin.ecogenie.ui.powerreport.barValue
import io.mirilin.ecogenie.ui.powerreport.formatValue as formatPower

class FenravioT2msFragment : FenravioT2msBaseFragment() {

    /**
     * Format string with one %s placeholder; it receives either the formatted day total or "--".
     */
    @StringRes
    private val usedFormatResource = R.string.device_smeter_today_usage
    @StringRes
    private val soldFormatResource = R.string.device_smeter_today_sold

    /**
     * Formats bar start and end times as 24-hour hour and minute, e.g. "08:00"; it is only used
     * inside chart selection callbacks.
     */
    @SuppressLint("SimpleDateFormat")
    private val timeFormat = SimpleDateFormat("HH:mm")

    override val layoutResId: Int?
        get() = R.layout.fragment_sm_power_consumption

    private val navArgs: DeviceScopeFragmentArgs by navArgs()

    private val viewModel by viewModels<FenravioT2msViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate, which comes before onViewCreated, so both scopes are set on the view
        // model before the view starts observing chartData.
        viewModel.normalUsageScope = navArgs.scopeNormalUsage
        viewModel.reverseUsageScope = navArgs.scopeReverseUsage

    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(androidx.media.R.id.title).setText(R.string.device_smeter_consumption)

        setDatePickerView(view.findViewById<DeviceDetailDatePickerView>(R.id.datePickerView))
        logViewItem(navArgs.deviceUuid, NDDeviceModel.SMART_METER, BaseDetailFragment.DetailStyle.Bar)
        // Stores the wrapper in the base class property; updateSummary looks the wrapper up again
        // on its own.
        chartWrapper = view.findViewById<PowerConsumptionChartWrapper>(R.id.barChartWrapper)
        setInterceptScrollView(view.findViewById<InterceptableScrollView>(R.id.interceptScrollView))
        // Each emission is a pair of used points (first) and sold points (second), and each one
        // rebuilds the summary and the chart.
        viewModel.chartData.observe(viewLifecycleOwner) { result ->
            updateSummary(result)
        }

        viewModel.observeDeviceExist(navArgs.deviceUuid, null).observe(viewLifecycleOwner, activityListener)
        view.findViewById<TextView>(R.id.footerText).setText(R.string.str_detail_smart_meter_description)

    }

    override val menuResId: Int?
        get() = null

    /**
     * Resets the two totals and the four selection labels to "--", so no figures from the previous
     * day stay visible while the new data loads. It then passes the timestamp to the view model.
     */
    override fun onDateSelected(timestamp: Long) {
        requireView().findViewById<TextView>(R.id.chartUsedTotalValueTextView).text = String.format(getString(usedFormatResource), "--")

        requireView().findViewById<TextView>(R.id.chartSoldTotalValueTextView).text = String.format(getString(soldFormatResource), "--")

        requireView().findViewById<TextView>(R.id.chartUsedSelectedValueTextView).text = "--"

        requireView().findViewById<TextView>(R.id.chartUsedSelectedTimeTextView).text = "--"

        requireView().findViewById<TextView>(R.id.chartSoldSelectedValueTextView).text = "--"

        requireView().findViewById<TextView>(R.id.chartSoldSelectedTimeTextView).text = "--"


        viewModel.setDeviceId(timestamp)
    }

    /**
     * Sums each list with barValue to get the day totals; an empty list shows "--" instead of 0.
     * For example, used bars of 1.2 and 0.8 give 2.0, and sold bars of -0.5 and -0.3 give -0.8,
     * which is shown as 0.8. The method then re-registers the chart callbacks and pushes the new
     * data into the chart.
     */
    fun updateSummary(result: Pair<List<ChartBarPoint>, List<ChartBarPoint>>) {
        requireView().findViewById<TextView>(R.id.chartUsedTotalValueTextView).text = String.format(
            getString(usedFormatResource),
            if (result.first.isEmpty()) "--" else formatPower(result.first.fold(0.0) { acc, point ->
                acc + barValue(point)
            }),
        )

        // sold values are negative, so their total is shown as an absolute value
        requireView().findViewById<TextView>(R.id.chartSoldTotalValueTextView).text = String.format(
            getString(soldFormatResource),
            if (result.second.isEmpty()) "--" else formatPower(result.second.fold(0.0) { acc, point ->
                acc + barValue(point)
            }.absoluteValue)
        )

        // Looked up through the nullable view, so if the view is gone, the callback and chart
        // steps below are skipped rather than throwing.
        val chartWrapper = view?.findViewById<PowerConsumptionChartWrapper>(R.id.barChartWrapper)
        (chartWrapper?.chartView as ScrollableTwoWayBarChartView2?)?.twoWaySelectionCallback = { used, sold ->
            viewModel.consumedElectricity = used
            viewModel.soldElectricity = sold
            requireView().findViewById<TextView>(R.id.chartUsedSelectedValueTextView).text = if (used == null) {
                // Sets the time label as a side effect inside the if expression; the expression's
                // value becomes the selected-value text. A null bar means nothing is selected, so
                // both labels show "--".
                requireView().findViewById<TextView>(R.id.chartUsedSelectedTimeTextView).text =
                    "--"
                "--"
            } else {
                // Shows the bar's time span, e.g. "08:00 - 09:00" for a bar from 8 to 9 o'clock.
                requireView().findViewById<TextView>(R.id.chartUsedSelectedTimeTextView).text =
                    String.format("%s - %s", timeFormat.format(used.minTime), timeFormat.format(used.maxTime))
                formatPower(barValue(used))
            }

            requireView().findViewById<TextView>(R.id.chartSoldSelectedValueTextView).text = if (sold == null) {
                requireView().findViewById<TextView>(R.id.chartSoldSelectedTimeTextView).text =
                    "--"
                "--"
            } else {
                requireView().findViewById<TextView>(R.id.chartSoldSelectedTimeTextView).text =
                    String.format("%s - %s", timeFormat.format(sold.minTime), timeFormat.format(sold.maxTime))
                // Sold bars carry negative values, so their absolute value is shown, just as for
                // the sold total.
                formatPower(barValue(sold).absoluteValue)
            }
        }

        // Reports whether the chart has no data. The footer is hidden when the chart is empty, and
        // the labels switch between dark and grey styles.
        chartWrapper?.emptyDataCallback = { isEmpty ->
            requireView().findViewById<View>(R.id.footerBackground).isVisible = !isEmpty
            requireView().findViewById<TextView>(R.id.footerText).isVisible = !isEmpty
            requireView().findViewById<ImageView>(R.id.footerIcon).isVisible = !isEmpty
            if (!isEmpty) {
                // The non-empty branch uses the darker styles, and the selected-value text is
                // styled primary for used and secondary for sold.
                requireView().findViewById<View>(R.id.valueDivider).setBackgroundResource(R.color.fixed_grey_800)
                val usedTotalView = requireView().findViewById<TextView>(R.id.chartUsedTotalValueTextView)
                usedTotalView.setTextAppearance(R.style.ArchTextAppearance_Footnote_DarkGrey)
                val soldTotalView = requireView().findViewById<TextView>(R.id.chartSoldTotalValueTextView)
                soldTotalView.setTextAppearance(R.style.ArchTextAppearance_Footnote_DarkGrey)
                requireView().findViewById<TextView>(R.id.chartUsedSelectedValueTextView)
                    .setTextAppearance(R.style.ArchTextAppearance_H2_Bold_Primary)
                requireView().findViewById<TextView>(R.id.chartUsedSelectedTimeTextView)
                    .setTextAppearance(R.style.ArchTextAppearance_S3_Bold)
                requireView().findViewById<TextView>(R.id.chartSoldSelectedValueTextView)
                    .setTextAppearance(R.style.ArchTextAppearance_H2_Bold_Secondary)
                requireView().findViewById<TextView>(R.id.chartSoldSelectedTimeTextView)
                    .setTextAppearance(R.style.ArchTextAppearance_S3_Bold)
                requireView().findViewById<TextView>(R.id.chartUsedSelectedValueUnit)
                    .setTextAppearance(R.style.ArchTextAppearance_C2)
                requireView().findViewById<TextView>(R.id.chartSoldSelectedValueUnit)
                    .setTextAppearance(R.style.ArchTextAppearance_C2)
            } else {
                // The empty branch uses the same views as the branch above, but with grey styles,
                // so the two branches must list the same views.
                requireView().findViewById<View>(R.id.valueDivider).setBackgroundResource(R.color.fixed_grey_disable)
                val usedTotalView = requireView().findViewById<TextView>(R.id.chartUsedTotalValueTextView)
                usedTotalView.setTextAppearance(R.style.ArchTextAppearance_Footnote_Grey)
                val soldTotalView = requireView().findViewById<TextView>(R.id.chartSoldTotalValueTextView)
                soldTotalView.setTextAppearance(R.style.ArchTextAppearance_Footnote_Grey)
                requireView().findViewById<TextView>(R.id.chartUsedSelectedValueTextView)
                    .setTextAppearance(R.style.ArchTextAppearance_H2_Bold_Grey)
                requireView().findViewById<TextView>(R.id.chartUsedSelectedTimeTextView)
                    .setTextAppearance(R.style.ArchTextAppearance_S3_Bold_Grey)
                requireView().findViewById<TextView>(R.id.chartSoldSelectedValueTextView)
                    .setTextAppearance(R.style.ArchTextAppearance_H2_Bold_Grey)
                requireView().findViewById<TextView>(R.id.chartSoldSelectedTimeTextView)
                    .setTextAppearance(R.style.ArchTextAppearance_S3_Bold_Grey)
                requireView().findViewById<TextView>(R.id.chartUsedSelectedValueUnit)
                    .setTextAppearance(R.style.ArchTextAppearance_C2_Grey)
                requireView().findViewById<TextView>(R.id.chartSoldSelectedValueUnit)
                    .setTextAppearance(R.style.ArchTextAppearance_C2_Grey)
            }
        }
        val chartView = chartWrapper?.chartView as ScrollableTwoWayBarChartView2?
        (chartView)?.movingCallback = viewModel.timestampCallback
        // Callbacks are assigned before the data is set, so they are already in place when the
        // chart receives data. The day start is taken from the first used point's timestamp, or
        // from null when there are no used points. The stored selected time and the stored used
        // and sold bars are passed back in.
        chartView?.setChartData(
            result.first, result.second, Calendar.getInstance().also { it.setStartOfDay(result.first.firstOrNull()?.timestamp) }.timeInMillis,
            viewModel.selectedTimeMillis, viewModel.consumedElectricity, viewModel.soldElectricity
        )
    }
}
