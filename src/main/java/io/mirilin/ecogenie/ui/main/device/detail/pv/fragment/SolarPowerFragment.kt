/*
 * Shows a solar-power device's bar chart for a chosen day, plus a readout of the selected bar's
 * value, its time range and a weather icon. When a date is picked, onDateSelected blanks the
 * readouts and passes the timestamp to the view model. Each chartData emission then loads the
 * chart and installs two callbacks. ChartSelectionHandler fills the readouts when the chart
 * reports a selected bar. FooterStateHandler hides or shows the footer and greys the text when the
 * chart reports empty data. Every view lookup goes through getCachedView, whose cache is emptied
 * when the view is destroyed.
 */
package io.mirilin.ecogenie.ui.main.device.detail.pv.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import devicedetail.BaseChartDetailFragment as ChartDetailFragment
import app.solarpower.SolarPowerFragmentArgs
import chart2.ChartBarPoint
import io.mirilin.ecogenie.ui.powerreport.formatValue
import io.mirilin.ecogenie.ui.powerreport.barValue as selectedValue
import io.mirilin.ecogenie.ui.component.chart.ScrollableTwoWayBarChartView2
import util.setStartOfDay
import java.util.Calendar
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.ui.component.InterceptableScrollView
import io.mirilin.ecogenie.ui.component.chart.SolarPowerBarChartWrapper
import io.mirilin.ecogenie.ui.main.device.detail.BaseDetailFragment
import io.mirilin.ecogenie.ui.main.device.detail.pv.viewmodel.SolarPowerViewModel
import io.mirilin.ecogenie.ui.main.device.detail.view.DeviceDetailDatePickerView
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel
import java.text.SimpleDateFormat

class SolarPowerFragment : ChartDetailFragment() {
    /**
     * Maps a layout id to the view found for it; it only holds views from the current view
     * hierarchy, so it must be cleared whenever that hierarchy is destroyed.
     */
    private val viewCache = LinkedHashMap<Int, View>()

    override val layoutResId: Int? = R.layout.fragment_solar_power
    override val menuResId: Int? = null
    val optionalLayoutId: Int? = null
    /**
     * Formats times in 24-hour form, so a bar from half past one in the afternoon reads as 13:30.
     */
    @SuppressLint("SimpleDateFormat")
    private val timeFormat = SimpleDateFormat("HH:mm")

    /**
     * Supplies deviceUuid and hostUuid for logging and the device-exists check.
     */
    private val args: SolarPowerFragmentArgs by navArgs()
    private val viewModel by viewModels<SolarPowerViewModel>()

    /**
     * Resets the value, time and total readouts to "--" and hides the weather icon before new data
     * arrives, so figures from the previous day never show beside the new chart.
     */
    override fun onDateSelected(timestamp: Long) {
        getCachedView<TextView>(R.id.chartSelectedValueTextView)!!.text = "--"
        getCachedView<TextView>(R.id.chartSelectedTimeTextView)!!.text = "--"
        getCachedView<TextView>(R.id.chartTotalValueTextView)!!.text = "--"
        getCachedView<AppCompatImageView>(R.id.weatherIcon)!!.visibility = View.GONE
        getCachedView<AppCompatImageView>(R.id.weatherIcon)!!.setImageDrawable(null)
        // The picked timestamp is handed to the view model through setDeviceId; the view model's
        // reply arrives later through chartData.
        viewModel.setDeviceId(timestamp)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        getCachedView<TextView>(R.id.title)!!.setText(R.string.str_pv_detail_chart_title)
        setDatePickerView(view.findViewById<DeviceDetailDatePickerView>(R.id.datePickerView))
        logViewItem(args.deviceUuid, NDDeviceModel.SOLAR_PW, BaseDetailFragment.DetailStyle.Bar)

        // chartWrapper must be set before chartData is observed, since the observer and
        // setChartState both read it and do nothing if it is not a SolarPowerBarChartWrapper.
        chartWrapper = getCachedView<SolarPowerBarChartWrapper>(R.id.barChartWrapper)
        setInterceptScrollView(view.findViewById<InterceptableScrollView>(R.id.interceptScrollView))

        viewModel.chartData.observe(viewLifecycleOwner) { chartData ->
            // The chart opens at the start of the day of the first bar.
            ((chartWrapper as? SolarPowerBarChartWrapper)?.chartView as? ScrollableTwoWayBarChartView2)?.setChartData(
                chartData,
                startTime = Calendar.getInstance().apply { setStartOfDay(chartData.firstOrNull()?.timestamp) }.timeInMillis
            )
            // Runs after every emission, so the callbacks are replaced each time new data is
            // loaded.
            setChartState()
        }

        // Device-exists results go to the inherited activityListener.
        viewModel.observeDeviceExist(args.deviceUuid, args.hostUuid).observe(viewLifecycleOwner, activityListener)
        view.findViewById<TextView>(R.id.footerText).setText(R.string.str_detail_smart_meter_description)
    }

    /**
     * Wires the selection and empty-data callbacks onto the chart; if the wrapper or its chart
     * view has another type, the matching callback is skipped without error.
     */
    fun setChartState() {
        (chartWrapper as? SolarPowerBarChartWrapper)?.apply {
            (chartView as? ScrollableTwoWayBarChartView2)?.twoWaySelectionCallback = ChartSelectionHandler(this@SolarPowerFragment)
            emptyDataCallback = FooterStateHandler(this@SolarPowerFragment)
        }
    }

    // Looks up a view by id and keeps it for later lookups.
    private inline fun <reified T : View> getCachedView(resourceId: Int): T? {
        // Views are cached only when found: if the fragment has no view or the id is absent, the
        // inline lambda returns null from getCachedView itself and nothing is stored. Because T is
        // reified, the cast below is checked, so asking for a cached id as an incompatible type
        // throws.
        val cachedView = viewCache[resourceId] ?: view?.findViewById<T>(resourceId).also { view ->
            viewCache[resourceId] = view ?: return null
        }

        return cachedView as T?
    }

    override fun clearCachedEntries() {
        viewCache.clear()
    }

    /**
     * Clearing after super.onDestroyView drops references to the destroyed views, so the next
     * onViewCreated looks up the newly inflated views.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearCachedEntries()
    }

    /**
     * Receives the newly selected bar and the previous one; only the new bar is used.
     */
    private class ChartSelectionHandler(private val fragment: SolarPowerFragment) :
        Function2<ChartBarPoint?, ChartBarPoint?, Unit> {
        override fun invoke(point: ChartBarPoint?, previousPoint: ChartBarPoint?) {
            // A null point leaves the readouts as they are, for example still "--" after a date
            // change.
            if (point == null) return

            fragment.getCachedView<TextView>(R.id.chartSelectedValueTextView)!!.apply {
                text = formatValue(selectedValue(point))
            }

            fragment.getCachedView<TextView>(R.id.chartSelectedTimeTextView)!!.apply {
                // Renders the bar's span, for example "09:00 - 10:00".
                text = String.format(
                    "%s - %s",
                    fragment.timeFormat.format(point.minTime),
                    fragment.timeFormat.format(point.maxTime)
                )
            }

            val icon = fragment.viewModel.getWeatherIconResource(fragment.requireContext(), point.minTime)
            // The view model may have no icon for the bar's start time; the icon is then cleared
            // and removed from layout, otherwise shown.
            if (icon == null) {
                fragment.getCachedView<AppCompatImageView>(R.id.weatherIcon)!!.setImageDrawable(null)
                fragment.getCachedView<AppCompatImageView>(R.id.weatherIcon)!!.visibility = View.GONE
            } else {
                fragment.getCachedView<AppCompatImageView>(R.id.weatherIcon)!!.setImageDrawable(icon)
                fragment.getCachedView<AppCompatImageView>(R.id.weatherIcon)!!.visibility = View.VISIBLE
            }
        }
    }

    private class FooterStateHandler(private val fragment: SolarPowerFragment) : Function1<Boolean, Unit> {
        /**
         * Hides the footer background, text and icon when empty is true, and shows them otherwise.
         */
        override fun invoke(empty: Boolean) {
            fragment.getCachedView<View>(R.id.footerBackground)!!.apply {
                visibility = if (empty) View.GONE else View.VISIBLE
            }
            fragment.getCachedView<TextView>(R.id.footerText)!!.apply {
                visibility = if (empty) View.GONE else View.VISIBLE
            }
            fragment.getCachedView<ImageView>(R.id.footerIcon)!!.apply {
                visibility = if (!empty) View.VISIBLE else View.GONE
            }

            // Non-empty data gets bold and primary styles; empty data gets the grey variants of
            // the same styles so the readouts look inactive.
            if (!empty) {
                fragment.getCachedView<TextView>(R.id.chartSelectedTimeTextView)!!
                    .setTextAppearance(R.style.ArchTextAppearance_S2_Bold)
                fragment.getCachedView<TextView>(R.id.chartSelectedValueTextView)!!
                    .setTextAppearance(R.style.ArchTextAppearance_H2_Bold_Primary)
                fragment.getCachedView<TextView>(R.id.chartSelectedValueDivider)!!
                    .setTextAppearance(R.style.ArchTextAppearance_H2_Bold)
                fragment.getCachedView<TextView>(R.id.chartTotalValueTextView)!!
                    .setTextAppearance(R.style.ArchTextAppearance_H2_Bold)
                fragment.getCachedView<TextView>(R.id.chartSelectedValueUnit)!!
                    .setTextAppearance(R.style.ArchTextAppearance_C2)
            } else {
                fragment.getCachedView<TextView>(R.id.chartSelectedTimeTextView)!!
                    .setTextAppearance(R.style.ArchTextAppearance_S2_Bold_Grey)
                fragment.getCachedView<TextView>(R.id.chartSelectedValueTextView)!!
                    .setTextAppearance(R.style.ArchTextAppearance_H2_Bold_Grey)
                fragment.getCachedView<TextView>(R.id.chartSelectedValueDivider)!!
                    .setTextAppearance(R.style.ArchTextAppearance_H2_Bold_Grey)
                fragment.getCachedView<TextView>(R.id.chartTotalValueTextView)!!
                    .setTextAppearance(R.style.ArchTextAppearance_H2_Bold_Grey)
                fragment.getCachedView<TextView>(R.id.chartSelectedValueUnit)!!
                    .setTextAppearance(R.style.ArchTextAppearance_C2_Grey)
            }
        }
    }

    companion object {
        private const val ZERO_VALUE = 0
    }
}
