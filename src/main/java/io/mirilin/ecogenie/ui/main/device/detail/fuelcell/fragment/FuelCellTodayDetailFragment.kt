/*
 * Shows a fuel cell's bar chart for one selected day. Each chartData list from the view model is
 * pushed into the chart, and the total of all bars and the selected bar's value and time range go
 * into text views. When the chart reports no data, the footer is hidden and the texts are greyed
 * out. Picking a date resets those texts to "--" and hands the timestamp to the view model, which
 * then emits new chart data. Views are found through an id-keyed cache that is emptied when the
 * view is destroyed.
 */
package io.mirilin.ecogenie.ui.main.device.detail.fuelcell.fragment

import numberformat.formatDecimal
import util.setStartOfDay
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import chart2.ChartBarPoint
import devicedetail.BaseChartDetailFragment as ChartDetailFragment
import app.detail.TodayDetailArgs as FuelCellTodayDetailFragmentArgs
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.ui.component.chart.FuelCellBarChartWrapper
import io.mirilin.ecogenie.ui.main.device.detail.BaseDetailFragment
import io.mirilin.ecogenie.ui.main.device.detail.fuelcell.viewmodel.FuelCellTodayViewModel
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel
import java.text.SimpleDateFormat
import java.util.Calendar

class FuelCellTodayDetailFragment: ChartDetailFragment() {
    /**
     * Views found by findChildView, keyed by resource id; they belong to the current view
     * hierarchy, so the map must be emptied whenever that hierarchy goes away.
     */
    val viewCache = mutableMapOf<Int, View>()

    override val layoutResId = R.layout.fragment_fuel_cell_today_detail
    override val menuResId: Int? = null

    private val navArgs by navArgs<FuelCellTodayDetailFragmentArgs>()
    val viewModel by viewModels<FuelCellTodayViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set title
        (findChildView(R.id.title) as TextView).setText(R.string.device_fuel_cell_total)

        setDatePickerView(view.findViewById(R.id.datePickerView))
        logViewItem(navArgs.deviceUuid, NDDeviceModel.FUEL_CELL, BaseDetailFragment.DetailStyle.Bar)

        // Setup chart
        chartWrapper = findChildView(R.id.barChartWrapper) as FuelCellBarChartWrapper?
        setInterceptScrollView(view.findViewById(R.id.interceptScrollView))

        // Each emission redraws the chart and sets its callbacks again through updateChartData;
        // observing with viewLifecycleOwner stops delivery once the view is destroyed.
        viewModel.chartData.observe(viewLifecycleOwner) { list ->
            updateChartData(list)
        }

        // Device-existence updates are handed to the inherited activityListener.
        viewModel.observeDeviceExist(navArgs.deviceUuid, null).observe(viewLifecycleOwner, activityListener)

        view.findViewById<TextView>(R.id.footerText).setText(R.string.str_detail_smart_meter_description)
    }

    /**
     * Returns the cached view for id, or looks it up in the current root view and caches it; a
     * null root or an unknown id yields null and caches nothing, so a later call tries the lookup
     * again.
     */
    fun findChildView(id: Int): View? = viewCache[id] ?: run {
        view?.findViewById<View>(id)?.also {
            viewCache[id] = it
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops cached views so a recreated view hierarchy is never served views from the
        // destroyed one.
        clearCachedEntries()
    }

    override fun clearCachedEntries() {
        viewCache.clear()
    }

    /**
     * Blanks the selected value, selected time and total before the view model reloads, so figures
     * from the previous day are not shown; the total stays "--" if the new list is empty, because
     * updateChartData writes it only for a non-empty list.
     */
    override fun onDateSelected(timestamp: Long) {
        (findChildView(R.id.chartSelectedValueTextView) as TextView).setText("--")
        (findChildView(R.id.chartSelectedTimeTextView) as TextView).setText("--")
        (findChildView(R.id.chartTotalValueTextView) as TextView).setText("--")
        viewModel.setDeviceId(timestamp)
    }

    /**
     * Formats bar start and end times as 24-hour hours and minutes, using the default locale and
     * time zone.
     */
    @SuppressLint("SimpleDateFormat")
    private val timeFormat = SimpleDateFormat("HH:mm")

    fun updateChartData(data: List<ChartBarPoint>) {
        // Update total
        data.also {
            if (it.isNotEmpty()) {
                val totalView = findChildView(R.id.chartTotalValueTextView) as TextView
                // Sum of value2 over all bars, e.g. 1.2 + 0.5 + 2.0 = 3.7, which is then passed to
                // formatDecimal(1).
                val total = it.sumOf { point -> point.value2 }
                totalView.setText(total.formatDecimal(1))
            }
        }

        // Show the value and time range of the selected bar
        (findChildView(R.id.barChartWrapper) as FuelCellBarChartWrapper?)?.apply {
            // Only the left point of a selection is used; e.g. a bar with minTime at 13:00 and
            // maxTime at 13:30 shows the time text "13:00 - 13:30".
            chartView?.twoWaySelectionCallback = { left: ChartBarPoint?, _: ChartBarPoint? ->
                left?.also {
                    (findChildView(R.id.chartSelectedValueTextView) as TextView).setText(it.value2.formatDecimal(1))
                    val timeView = findChildView(R.id.chartSelectedTimeTextView) as TextView
                    val timeText = String.format("%s - %s", timeFormat.format(it.minTime), timeFormat.format(it.maxTime))
                    timeView.setText(timeText)
                }
            }
        }

        // Hide the footer and grey out the texts when the chart has no data
        (findChildView(R.id.barChartWrapper) as FuelCellBarChartWrapper?)?.apply {
            // Switches footer visibility and the five texts' grey or normal styles according to
            // whether the chart reports empty data.
            emptyDataCallback = { isEmpty ->
                findChildView(R.id.footerBackground)!!.visibility = if (isEmpty) View.GONE else View.VISIBLE
                (findChildView(R.id.footerText) as TextView).visibility = if (isEmpty) View.GONE else View.VISIBLE
                (findChildView(R.id.footerIcon) as ImageView).visibility = if (!isEmpty) View.VISIBLE else View.GONE
                if (isEmpty) {
                    (findChildView(R.id.chartSelectedTimeTextView) as TextView)
                        .setTextAppearance(R.style.ArchTextAppearance_S2_Bold_Grey)
                    (findChildView(R.id.chartSelectedValueTextView) as TextView)
                        .setTextAppearance(R.style.ArchTextAppearance_H2_Bold_Grey)
                    (findChildView(R.id.chartSelectedValueDivider) as TextView)
                        .setTextAppearance(R.style.ArchTextAppearance_H2_Bold_Grey)
                    (findChildView(R.id.chartTotalValueTextView) as TextView)
                        .setTextAppearance(R.style.ArchTextAppearance_H2_Bold_Grey)
                    (findChildView(R.id.chartSelectedValueUnit) as TextView)
                        .setTextAppearance(R.style.ArchTextAppearance_C2_Grey)
                } else {
                    (findChildView(R.id.chartSelectedTimeTextView) as TextView)
                        .setTextAppearance(R.style.ArchTextAppearance_S2_Bold)
                    (findChildView(R.id.chartSelectedValueTextView) as TextView)
                        .setTextAppearance(R.style.ArchTextAppearance_H2_Bold_Primary)
                    (findChildView(R.id.chartSelectedValueDivider) as TextView)
                        .setTextAppearance(R.style.ArchTextAppearance_H2_Bold)
                    (findChildView(R.id.chartTotalValueTextView) as TextView)
                        .setTextAppearance(R.style.ArchTextAppearance_H2_Bold)
                    (findChildView(R.id.chartSelectedValueUnit) as TextView)
                        .setTextAppearance(R.style.ArchTextAppearance_C2)
                }
            }
        }

        // Update data set
        (findChildView(R.id.barChartWrapper) as FuelCellBarChartWrapper?)?.apply {
            chartView?.also { chart ->
                val today = Calendar.getInstance().also {
                    // setStartOfDay is given the first bar's timestamp, or null for an empty list,
                    // and the resulting time in millis becomes the chart's startTime.
                    it.setStartOfDay(data.firstOrNull()?.timestamp)
                }
                chart.setChartData(data, startTime = today.timeInMillis)
            }
        }
    }
}
