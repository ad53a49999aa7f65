/*
 * Shows one day's electricity consumption for a device as a bar chart, with a readout for the
 * selected bar, a daily total and a footer about missing data. onViewCreated binds the views, then
 * observes the view model's chart data and passes each list to updateChart. updateChart installs
 * the selection and empty-data callbacks before handing the points to the chart. Choosing a date
 * clears the readouts to placeholders and gives the id to the view model, which later emits new
 * chart data; device existence is observed separately and routed to activityListener.
 */
package io.mirilin.ecogenie.ui.main.device.detail.hvsm.today

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import chart2.ChartBarPoint
import util.setStartOfDay
import app.detail.DetailFragmentBase
import app.detail.TodayDetailArgs
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.ui.component.chart.HVSMBarChartWrapper
import java.text.SimpleDateFormat
import java.util.Calendar
import numberformat.formatDecimal

class HVSMTodayDetailFragment : DetailFragmentBase() {
    override val layoutResId: Int = R.layout.fragment_hvsm_consumption_detail

    override val menuResId: Int? = null

    /**
     * Formats the bounds of a selected bar as 24-hour hour:minute, so a bar from 13:00 to 14:00
     * reads "13:00 - 14:00".
     */
    @SuppressLint("SimpleDateFormat")
    private val timeFormat = SimpleDateFormat("HH:mm")

    private val viewModel: HVSMTodayDetailViewModel by viewModels()
    private val navArgs: TodayDetailArgs by navArgs()

    internal lateinit var selectedValueText: TextView
    internal lateinit var selectedValueUnitText: TextView
    internal lateinit var totalValueText: TextView
    internal lateinit var selectedTimeText: TextView
    internal lateinit var barChartWrapper: HVSMBarChartWrapper
    internal lateinit var footerBackground: View
    internal lateinit var footerIcon: ImageView
    internal lateinit var footerText: TextView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The safe call skips setting the title when the layout has no view with this id.
        view.findViewById<TextView>(androidx.media.R.id.title)?.let {
            it.text = getString(R.string.hvsm_electricity_consumption)
        }
        // The same view is bound to barChartWrapper below; this assignment fills the inherited
        // chartWrapper reference.
        chartWrapper = view.findViewById(R.id.barChartWrapper)
        setInterceptScrollView(view.findViewById(R.id.interceptScrollView))
        selectedValueText = view.findViewById(R.id.chartSelectedValueTextView)
        totalValueText = view.findViewById(R.id.chartTotalValueTextView)
        selectedTimeText = view.findViewById(R.id.chartSelectedTimeTextView)
        selectedValueUnitText = view.findViewById(R.id.chartSelectedValueUnit)
        barChartWrapper = view.findViewById(R.id.barChartWrapper)
        footerBackground = view.findViewById(R.id.footerBackground)
        footerIcon = view.findViewById(R.id.footerIcon)
        footerText = view.findViewById(R.id.footerText)
        setDatePickerView(view.findViewById(R.id.datePickerView))
        footerText.text = getString(R.string.hvsm_lack_data_desc)

        // Each emission reinstalls both callbacks and replaces the chart data.
        viewModel.chartData.observe(viewLifecycleOwner) {
            updateChart(it)
        }
        viewModel.observeDeviceExist(navArgs.deviceUuid, null)
            .observe(viewLifecycleOwner, activityListener)
    }

    fun updateChart(it: List<ChartBarPoint>) {
        // The total sums value2 over every point; an empty list leaves the previous text, such as
        // the "--" set in onDateSelected.
        if (it.isNotEmpty()) {
            totalValueText.text =
                "${getString(R.string.pdb_total)} ${
                    it.sumOf { it.value2 }.formatDecimal(1)
                } kWh"
        }
        // A null selection leaves the last selected value and time on screen.
        barChartWrapper.chartView?.twoWaySelectionCallback = { selection, _ ->
            selection?.let {
                selectedValueText.text = it.value2.formatDecimal(1)
                selectedTimeText.text =
                    String.format("%s - %s", timeFormat.format(it.minTime), timeFormat.format(it.maxTime))
            }
        }

        // When the flag is false, the footer shows and the regular text styles apply; when it is
        // true, the footer hides and every readout switches to its grey style.
        barChartWrapper.emptyDataCallback = {
            footerBackground.isVisible = !it
            footerText.isVisible = !it
            footerIcon.isVisible = !it
            if (!it) {
                selectedTimeText.setTextAppearance(R.style.ArchTextAppearance_S2_Bold)
                selectedValueText.setTextAppearance(R.style.ArchTextAppearance_H2_Bold_Primary)
                totalValueText.setTextAppearance(R.style.ArchTextAppearance_Footnote_DarkGrey)
                selectedValueUnitText.setTextAppearance(R.style.ArchTextAppearance_C2)
            } else {
                selectedTimeText.setTextAppearance(R.style.ArchTextAppearance_S2_Bold_Grey)
                selectedValueText.setTextAppearance(R.style.ArchTextAppearance_H2_Bold_Grey)
                totalValueText.setTextAppearance(R.style.ArchTextAppearance_Footnote_Grey)
                selectedValueUnitText.setTextAppearance(R.style.ArchTextAppearance_C2_Grey)
            }
        }

        // startTime is the start of the day that holds the last point's timestamp, so the axis is
        // anchored to that day.
        barChartWrapper.chartView?.setChartData(
            it,
            startTime = Calendar.getInstance().apply { setStartOfDay(it.lastOrNull()?.timestamp) }.timeInMillis
        )
    }

    /**
     * The placeholders stay until updateChart runs; the total keeps "--" if the new data is empty.
     */
    override fun onDateSelected(deviceId: Long) {
        selectedValueText.text = "--"
        selectedTimeText.text = "--"
        totalValueText.text = "--"
        viewModel.setDeviceId(deviceId)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
