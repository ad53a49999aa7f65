/*
 * Displays a real-time chart of fuel cell power for one device. When its view is created, it logs
 * the view, sets the title, and hands the chart wrapper and scroll view to the base class. It then
 * observes the view model's chart data through a FuelCellChartObserver and asks the view model to
 * refresh data for the device uuid from the navigation arguments. timeFormat is internal so that
 * ChartSelectionCallback can format selected times with it.
 */
package io.mirilin.ecogenie.ui.main.device.detail.fuelcell.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import devicedetail.BaseChartDetailFragment
import app.detail.TodayDetailArgs as FuelCellNowDetailFragmentArgs
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.ui.component.InterceptableScrollView
import io.mirilin.ecogenie.ui.component.chart.InstantFuelCellPowerChartWrapper
import io.mirilin.ecogenie.ui.main.device.detail.BaseDetailFragment
import io.mirilin.ecogenie.ui.main.device.detail.fuelcell.viewmodel.FuelCellNowViewModel
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel
import java.text.SimpleDateFormat

class FuelCellNowDetailFragment : BaseChartDetailFragment() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override val layoutResId: Int?
        get() = R.layout.fragment_fuel_cell_real_time
    override val menuResId: Int?
        get() = null
    override fun onDateSelected(timestampSecs: Long) {
        // Do nothing
    }

    /**
     * Formats epoch milliseconds as 24-hour time in the default time zone, so 13:05:09 shows as
     * "13:05:09".
     */
    @SuppressLint("SimpleDateFormat")
    internal val timeFormat = SimpleDateFormat("HH:mm:ss")

    private val navArgs by navArgs<FuelCellNowDetailFragmentArgs>()
    private val viewModel by viewModels<FuelCellNowViewModel>()

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        logViewItem(navArgs.deviceUuid, NDDeviceModel.FUEL_CELL, BaseDetailFragment.DetailStyle.Line)

        // A single reference time is taken so that the observer and the refresh request both work
        // from the same instant.
        val now = System.currentTimeMillis()

        requireView().findViewById<TextView>(androidx.media.R.id.title)
                .setText(R.string.str_fuel_cell_detail_instance_chart_title)

        chartWrapper = requireView().findViewById<InstantFuelCellPowerChartWrapper>(R.id.lineChartWrapper)
        setInterceptScrollView(view.findViewById<InterceptableScrollView>(R.id.interceptScrollView))

        // Both observers are bound to viewLifecycleOwner, so they stop receiving updates once the
        // view is destroyed.
        viewModel.chartData.observe(viewLifecycleOwner, FuelCellChartObserver(this, now))
        viewModel.refreshChartData(navArgs.deviceUuid, now).observe(viewLifecycleOwner, activityListener)
    }
}
