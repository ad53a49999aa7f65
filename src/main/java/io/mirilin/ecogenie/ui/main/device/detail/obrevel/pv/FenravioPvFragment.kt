/*
 * Shows one day of solar generation for a device as a bar chart, with a header for the day's
 * total, the selected bar's value and time span, and a weather icon for the selected hour.
 * onViewCreated observes the view model's chartData and passes each list to updateChart.
 * updateChart sums the bars, installs the chart's selection and empty-data callbacks, and hands
 * the points to the chart. Picking a date through onDateSelected resets the header to placeholders
 * and passes the timestamp to the view model. The view getters query the live view, so they work
 * only while the fragment has a view.
 */
package io.mirilin.ecogenie.ui.main.device.detail.obrevel.pv

import util.setStartOfDay
import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import chart2.ChartBarPoint
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.ui.main.device.detail.BaseDetailFragment
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel
import java.text.SimpleDateFormat
import java.util.Calendar
import android.widget.ImageView
import android.widget.TextView
import io.mirilin.ecogenie.ui.component.chart.ScrollableTwoWayBarChartView2
import io.mirilin.ecogenie.ui.component.chart.SolarPowerBarChartWrapper
import io.mirilin.ecogenie.ui.powerreport.barValue
import io.mirilin.ecogenie.ui.powerreport.formatValue
import hilt.fenravio.FenravioPvFragmentArgs
import hilt.fenravio.HiltBaseDetailFragment
import uiutils.getWeatherDrawable

class FenravioPvFragment : HiltBaseDetailFragment() {

    override val layoutResId: Int?
        get() = R.layout.fragment_solar_power
    override val menuResId: Int?
        get() = null

    private val args: FenravioPvFragmentArgs by this.navArgs()

    private val viewModel: FenravioPvViewModel by viewModels()

    /**
     * Each getter calls findViewById on every access instead of caching, and requireView throws if
     * it is read while the fragment has no view.
     */
    private val chartSelectedValueTextView: TextView get() = requireView().findViewById(R.id.chartSelectedValueTextView)
    private val chartSelectedTimeTextView: TextView get() = requireView().findViewById(R.id.chartSelectedTimeTextView)
    private val chartTotalValueTextView: TextView get() = requireView().findViewById(R.id.chartTotalValueTextView)
    private val chartSelectedValueDivider: TextView get() = requireView().findViewById(R.id.chartSelectedValueDivider)
    private val chartSelectedValueUnit: TextView get() = requireView().findViewById(R.id.chartSelectedValueUnit)
    private val weatherIcon: ImageView get() = requireView().findViewById(R.id.weatherIcon)
    /**
     * This getter uses view? so it yields null rather than throwing once the view is gone.
     * barChartView is also null when the wrapper's chartView is not a
     * ScrollableTwoWayBarChartView2.
     */
    private val barChartWrapper: SolarPowerBarChartWrapper? get() = view?.findViewById(R.id.barChartWrapper)
    private val barChartView: ScrollableTwoWayBarChartView2? get() = barChartWrapper?.chartView as? ScrollableTwoWayBarChartView2
    private val footerBackground: View get() = requireView().findViewById(R.id.footerBackground)
    private val footerText: TextView get() = requireView().findViewById(R.id.footerText)
    private val footerIcon: View get() = requireView().findViewById(R.id.footerIcon)

    /**
     * Formats bar boundaries as 24-hour hour and minute, for example 14:00, in the default time
     * zone.
     */
    @SuppressLint("SimpleDateFormat")
    private val timeFormat = SimpleDateFormat("HH:mm")

    /**
     * Blanks every header value and hides the icon so the previous day's figures do not linger
     * until a new selection or total replaces them.
     */
    override fun onDateSelected(timestamp: Long) {
        chartSelectedValueTextView.text = "--"
        chartSelectedTimeTextView.text = "--"
        chartTotalValueTextView.text = "--"
        weatherIcon.isVisible = false
        weatherIcon.setImageDrawable(null)
        viewModel.setDeviceId(timestamp)
    }

    fun updateChart(data: List<ChartBarPoint>) {
        // The total is written only for non-empty data, so an empty list keeps whatever text was
        // there, such as the "--" set by onDateSelected. Bars of 0.5, 1.25 and 0.25 give a total
        // of 2.0, which is passed to formatValue.
        var total = 0.0
        if (data.isNotEmpty()) {
            data.forEach { total += barValue(it) }
            chartTotalValueTextView.text = formatValue(total)
        }

        // The callback is replaced on every emission. A null selection leaves the header as it
        // was.
        barChartView?.twoWaySelectionCallback = { selected, _ ->
            if (selected != null) {
                chartSelectedValueTextView.text = formatValue(barValue(selected))
                chartSelectedTimeTextView.text = String.format(
                    "%s - %s",
                    timeFormat.format(selected.minTime),
                    timeFormat.format(selected.maxTime)
                )

                val context = requireContext()
                // An empty chart list gives no icon. A null chartData value fails the == true test
                // and still looks for weather.
                val drawable: Drawable? = if (viewModel.chartData.value?.isEmpty() == true) {
                    null
                } else {
                    // Weather entry in the same hour as the start of the selected bar
                    val calendar = Calendar.getInstance()
                    // One Calendar is reused, and entries are matched on hour of day alone,
                    // ignoring the date. A bar starting at 09:00 matches an entry at 09:45, and
                    // the first match wins.
                    calendar.timeInMillis = selected.minTime
                    val hour = calendar.get(Calendar.HOUR_OF_DAY)
                    val weather = viewModel.weathers?.weathers?.firstOrNull { w ->
                        calendar.timeInMillis = w.time
                        hour == calendar.get(Calendar.HOUR_OF_DAY)
                    }

                    // A missing weather set shows the error icon, while a set with no entry for
                    // that hour shows the no-data icon.
                    if (viewModel.weathers == null) {
                        ResourcesCompat.getDrawable(context.resources, R.drawable.ic_card_weather_error, context.theme)
                    } else {
                        if (weather == null) {
                            ResourcesCompat.getDrawable(context.resources, R.drawable.ic_card_weather_no_data, context.theme)
                        } else {
                            weather.getWeatherDrawable(context)
                        }
                    }
                }

                if (drawable == null) {
                    weatherIcon.setImageDrawable(null)
                    weatherIcon.isGone = true
                } else {
                    weatherIcon.setImageDrawable(drawable)
                    weatherIcon.isGone = false
                }
            }
        }

        // The flag is true when the chart reports no data. The footer is then hidden and the
        // header turns grey; otherwise the footer shows and normal styles return.
        barChartWrapper?.emptyDataCallback = {
            footerBackground.isGone = it
            footerText.isGone = it
            footerIcon.isGone = it
            if (!it) {
                chartSelectedTimeTextView.setTextAppearance(R.style.ArchTextAppearance_S2_Bold)
                chartSelectedValueTextView.setTextAppearance(R.style.ArchTextAppearance_H2_Bold_Primary)
                chartSelectedValueDivider.setTextAppearance(R.style.ArchTextAppearance_H2_Bold)
                chartTotalValueTextView.setTextAppearance(R.style.ArchTextAppearance_H2_Bold)
                chartSelectedValueUnit.setTextAppearance(R.style.ArchTextAppearance_C2)
            } else {
                chartSelectedTimeTextView.setTextAppearance(R.style.ArchTextAppearance_S2_Bold_Grey)
                chartSelectedValueTextView.setTextAppearance(R.style.ArchTextAppearance_H2_Bold_Grey)
                chartSelectedValueDivider.setTextAppearance(R.style.ArchTextAppearance_H2_Bold_Grey)
                chartTotalValueTextView.setTextAppearance(R.style.ArchTextAppearance_H2_Bold_Grey)
                chartSelectedValueUnit.setTextAppearance(R.style.ArchTextAppearance_C2_Grey)
            }
        }

        barChartView?.apply {
            val calendar = Calendar.getInstance()
            // The start time comes from setStartOfDay applied to the first point's timestamp. With
            // no points, null is passed.
            calendar.setStartOfDay(data.firstOrNull()?.timestamp)
            setChartData(
                data,
                startTime = calendar.timeInMillis
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<TextView>(R.id.title).setText(io.mirilin.ecogenie.feneecohome.R.string.str_pv_detail_chart_title)
        setDatePickerView(view.findViewById(R.id.datePickerView))
        logViewItem(args.deviceUuid, NDDeviceModel.SOLAR_PW, BaseDetailFragment.DetailStyle.Bar)
        // Gives the base class's chartWrapper property the same wrapper this fragment configures.
        chartWrapper = barChartWrapper
        setInterceptScrollView(view.findViewById(R.id.interceptScrollView))
        // Observing with viewLifecycleOwner stops delivery once the view is destroyed, which
        // matters because updateChart reads requireView-backed getters.
        viewModel.chartData.observe(viewLifecycleOwner, { updateChart(it) })
        // Device existence for the uuid and host uuid is observed with the base class's
        // activityListener.
        viewModel.observeDeviceExist(args.deviceUuid, args.hostUuid).observe(viewLifecycleOwner, activityListener)
        footerText.setText(io.mirilin.ecogenie.feneecohome.R.string.str_detail_smart_meter_description)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
