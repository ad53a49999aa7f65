/*
 * Shows a device's electricity demand for one day as a bar chart, with a header that reports the
 * time and value of the bar the user selects. The view model's chartData feeds updateChart, which
 * installs the selection and empty-data callbacks and then hands the points to the chart. Picking
 * a date clears the header and passes the timestamp to the view model through setDeviceId.
 */
package io.mirilin.ecogenie.ui.main.device.detail.hvsm.demand

import util.setStartOfDay
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import app.detail.TodayDetailArgs
import devicedetail.BaseChartDetailFragment as BaseFragment
import chart.HourAxisFormatter
import chart2.ChartBarPoint
import numberformat.formatDecimal
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.ui.component.chart.HVSMDemandBarChartWrapper
import io.mirilin.ecogenie.ui.component.chart.ScrollableTwoWayBarChartView2
import java.text.SimpleDateFormat
import java.util.Calendar

class HVSMDemandDetailFragment : BaseFragment() {
    private val layoutId = R.layout.fragment_hvsm_demand_detail
    private val viewCache = mutableMapOf<Int, View?>()
    @SuppressLint("SimpleDateFormat")
    private val timeFormat = SimpleDateFormat("HH:mm")
    private val navArgs: TodayDetailArgs by navArgs()
    private val viewModel: HVSMDemandDetailViewModel by viewModels()
    lateinit var barChartWrapper: HVSMDemandBarChartWrapper

    lateinit var chartSelectedTimeTextView: TextView
    lateinit var chartSelectedValueTextView: TextView
    lateinit var chartSelectedValueUnit: TextView

    /**
     * Both header values go back to "--" first, so no selection from the previously shown date
     * stays on screen.
     */
    override fun onDateSelected(timestamp: Long) {
        chartSelectedValueTextView.text = "--"
        chartSelectedTimeTextView.text = "--"
        viewModel.setDeviceId(timestamp)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.title)?.text = getString(R.string.hvsm_electricity_demand)
        // The same barChartWrapper view is bound twice: here to the base class's chartWrapper, and
        // below to this class's typed barChartWrapper.
        chartWrapper = view.findViewById(R.id.barChartWrapper)
        setInterceptScrollView(view.findViewById(R.id.interceptScrollView))
        chartSelectedValueTextView = view.findViewById(R.id.chartSelectedValueTextView)
        chartSelectedTimeTextView = view.findViewById(R.id.chartSelectedTimeTextView)
        chartSelectedValueUnit = view.findViewById(R.id.chartSelectedValueUnit)
        barChartWrapper = view.findViewById(R.id.barChartWrapper)
        setDatePickerView(view.findViewById(R.id.datePickerView))

        // Each chartData emission rebuilds the chart through updateChart, and only while the view
        // lifecycle is active.
        viewModel.chartData.observe(viewLifecycleOwner) { updateChart(it) }
        viewModel.observeDeviceExist(navArgs.deviceUuid, null).observe(viewLifecycleOwner, activityListener)
    }

    /**
     * Both callbacks are reassigned on every call, so each new emission replaces the previous
     * handlers.
     */
    fun updateChart(points: List<ChartBarPoint>) {
        (barChartWrapper.chartView as HourAxisFormatter).twoWaySelectionCallback = { point, _ ->
            point?.run {
                // "--" appears only when value2 is exactly 0.0 and the point has a labelFormatter;
                // otherwise value2 is shown with one decimal place.
                chartSelectedValueTextView.text = if (value2 == 0.0 && labelFormatter != null)
                    "--" else point.value2.formatDecimal(1)
                chartSelectedTimeTextView.text = timeFormat.format(timestamp)
            }
        }
        // When empty is true, all three header views switch to grey styles; when it is false,
        // their normal styles come back.
        barChartWrapper.emptyDataCallback = { empty ->
            if (!empty) {
                chartSelectedTimeTextView.setTextAppearance(R.style.ArchTextAppearance_S2_Bold)
                chartSelectedValueTextView.setTextAppearance(R.style.ArchTextAppearance_H2_Bold_Primary)
                chartSelectedValueUnit.setTextAppearance(R.style.ArchTextAppearance_C2)
            } else {
                chartSelectedTimeTextView.setTextAppearance(R.style.ArchTextAppearance_S2_Bold_Grey)
                chartSelectedValueTextView.setTextAppearance(R.style.ArchTextAppearance_H2_Bold_Grey)
                chartSelectedValueUnit.setTextAppearance(R.style.ArchTextAppearance_C2_Grey)
            }
        }

        (barChartWrapper.chartView as ScrollableTwoWayBarChartView2).apply {
            val calendar = Calendar.getInstance()
            // 3600000 / 4 is 900000 ms, so startTime falls 15 minutes before the calendar time
            // that setStartOfDay derives from the first point's timestamp. With no points,
            // firstOrNull passes null.
            calendar.setStartOfDay(points.firstOrNull()?.timestamp)
            // The axis starts a quarter of an hour before the first point
            setChartData(points,
                startTime = calendar.timeInMillis - 3600000 / 4,
            )
        }
    }

    override val layoutResId: Int?
        get() = layoutId

    override fun clearCachedEntries() = viewCache.clear()

    /**
     * Returns null, so no menu resource is supplied.
     */
    override val menuResId: Int?
        get() = null

    override fun onDestroyView() {
        super.onDestroyView()
        // viewCache is emptied after the base class's own teardown has run.
        clearCachedEntries()
    }
}
