/*
 * Shows one daily solar power report passed in through navigation arguments, with a bar chart for
 * today and a line chart comparing today with yesterday; the two buttons swap which group of views
 * is visible. LiveData from the view model drives the charts. todayChartData goes through the
 * companion's onChartDataChanged, whose selection callback feeds showSelectedPoint, while
 * comparisonChartData fills the line chart and its totals. Every view property looks its view up
 * again through requireView, so those properties work only while the fragment's view exists.
 * Loading starts with refreshChartData at the end of onViewCreated, after the chart observers are
 * attached.
 */
package io.mirilin.ecogenie.ui.powerreport.fragment

import android.annotation.SuppressLint
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import util.setStartOfDay
import chart2.ChartBarPoint
import io.mirilin.ecogenie.ui.powerreport.formatValue
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.ui.component.InterceptableScrollView
import io.mirilin.ecogenie.ui.component.chart.SolarPowerReportBarChartWrapper
import io.mirilin.ecogenie.ui.component.chart.SolarPowerReportLineChartWrapper
import io.mirilin.ecogenie.ui.main.home.entry.component.PowerReportPercentageItem
import io.mirilin.ecogenie.ui.powerreport.view.SolarPowerReportBarChartView
import io.mirilin.ecogenie.ui.powerreport.view.SolarPowerReportLineChartView
import io.mirilin.ecogenie.ui.powerreport.viewmodel.SolarDailyReportViewModel
import io.mirilin.product.ecogenie.services.post.model.v2.UsageReport
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import androidx.appcompat.widget.AppCompatTextView
import app.nav.powerreport.SolarDailyPowerReportFragmentArgs
import app.nav.powerreport.tintCompoundDrawables
import app.ui.common.formatRelativeDate
import app.thermo.ChartTouchListener
import app.service.FragmentObserver
import uiutils.getWeatherDrawable
import app.ui.common.loadImage
import uiutils.localizedContext
import uiutils.localizedResources

/**
 * The suppression covers the two SimpleDateFormat fields, which are built without a Locale and so
 * format with the device's default locale.
 */
@SuppressLint("SimpleDateFormat")
class SolarDailyPowerReportFragment: PowerReportBaseFragment() {

    /**
     * Each getter runs findViewById on every access and caches nothing; requireView throws
     * IllegalStateException before onCreateView or after onDestroyView.
     */
    private val scrollableBarChartWrapper: SolarPowerReportBarChartWrapper get() = requireView().findViewById(R.id.scrollableBarChartWrapper)
    private val scrollableLineChartWrapper: SolarPowerReportLineChartWrapper get() = requireView().findViewById(R.id.scrollableLineChartWrapper)
    private val vDivider: View get() = requireView().findViewById(R.id.vDivider)
    private val chartSelectedValueDivider: View get() = requireView().findViewById(R.id.chartSelectedValueDivider)
    private val weatherIcon: ImageView get() = requireView().findViewById(R.id.weatherIcon)
    private val todayButton: AppCompatTextView get() = requireView().findViewById(R.id.todayButton)
    val compareButton: AppCompatTextView get() = requireView().findViewById(R.id.compareButton)
    private val chartUsedTotalValueTextView: TextView get() = requireView().findViewById(R.id.chartUsedTotalValueTextView)
    private val chartSoldTotalValueTextView: TextView get() = requireView().findViewById(R.id.chartSoldTotalValueTextView)
    private val chartUsedSelectedMaxTextView: TextView get() = requireView().findViewById(R.id.chartUsedSelectedMaxTextView)
    private val chartUsedSelectedTimeTextView: TextView get() = requireView().findViewById(R.id.chartUsedSelectedTimeTextView)
    private val chartUsedSelectedValueTextView: TextView get() = requireView().findViewById(R.id.chartUsedSelectedValueTextView)
    private val chartUsedSelectedValueUnit: TextView get() = requireView().findViewById(R.id.chartUsedSelectedValueUnit)
    private val chartSoldSelectedMaxTextView: TextView get() = requireView().findViewById(R.id.chartSoldSelectedMaxTextView)
    private val chartSoldSelectedTimeTextView: TextView get() = requireView().findViewById(R.id.chartSoldSelectedTimeTextView)
    private val chartSoldSelectedValueTextView: TextView get() = requireView().findViewById(R.id.chartSoldSelectedValueTextView)
    private val chartSoldSelectedValueUnit: TextView get() = requireView().findViewById(R.id.chartSoldSelectedValueUnit)
    private val chartTodaySelectedTimeTextView: TextView get() = requireView().findViewById(R.id.chartTodaySelectedTimeTextView)
    private val todaySelectedValueTextView: TextView get() = requireView().findViewById(R.id.todaySelectedValueTextView)
    private val chartTotalValueTextView: TextView get() = requireView().findViewById(R.id.chartTotalValueTextView)
    private val todaySelectedValueUnit: TextView get() = requireView().findViewById(R.id.todaySelectedValueUnit)
    private val todaySelectedValueUnitFixed: TextView get() = requireView().findViewById(R.id.todaySelectedValueUnitFixed)
    private val todaySmallText: TextView get() = requireView().findViewById(R.id.todaySmallText)
    private val yesterdaySmallText: TextView get() = requireView().findViewById(R.id.yesterdaySmallText)

    /**
     * Holds the last point passed to showSelectedPoint, which can come from the bar chart's
     * selection callback.
     */
    var selectedPoint: ChartBarPoint? = null
    /**
     * startPoint and endPoint are read only by the today button, which restores a selection only
     * when both are non-null.
     */
    private var startPoint: ChartBarPoint? = null
    private var endPoint: ChartBarPoint? = null
    override val layoutResId: Int = R.layout.fragment_solar_daily_power_report
    override val usageReport: UsageReport
        get() = args.reportData
    override val menuResId: Int?
        get() = null

    private lateinit var locale: Locale
    lateinit var localizedResources: Resources

    val dayFormat = SimpleDateFormat("MM/dd")
    /**
     * The 24-hour pattern makes a point from 13:00 to 14:00 show as "13:00 - 14:00" rather than
     * with AM/PM.
     */
    private val timeFormat = SimpleDateFormat("HH:mm")

    /**
     * Answers whether a touch lies within the vertical span of whichever chart is visible,
     * preferring the bar chart; it returns false when neither chart is shown or the event is null.
     */
    override fun shouldInterceptTouch(event: MotionEvent?): Boolean {
        val bar = scrollableBarChartWrapper
        val line = scrollableLineChartWrapper
        val targetChart: View? = when {
            bar.isVisible -> bar
            line.isVisible -> line
            else -> null
        }

        if (targetChart == null) return false

        val location = IntArray(2)
        // If no intercept scroll view is set, location keeps its zeros, so scrollViewTop is 0 and
        // the chart bounds become absolute screen coordinates.
        getInterceptScrollView()?.getLocationOnScreen(location)
        val scrollViewTop = location[1]

        targetChart.getLocationOnScreen(location)
        // The chart's top is rebased onto the scroll view's top, so event.y is compared as if
        // measured from there. For example, a scroll view at screen y 200 and a 300 px chart at
        // screen y 500 match touches whose y lies between 300 and 600.
        val chartTop = location[1] - scrollViewTop
        val chartBottom = chartTop + targetChart.height

        return event != null &&
                event.y >= chartTop &&
                event.y <= chartBottom
    }

    /**
     * GONE removes the comparison views from layout rather than only hiding them; the buttons call
     * this and setTodayViewsVisible with opposite flags so that only one group shows.
     */
    fun setComparisonViewsVisible(visible: Boolean) {
        val visibilityInt = if (visible) View.VISIBLE else View.GONE

        scrollableLineChartWrapper.visibility = visibilityInt
        vDivider.visibility = visibilityInt

        chartUsedTotalValueTextView.visibility = visibilityInt
        chartSoldTotalValueTextView.visibility = visibilityInt

        chartUsedSelectedMaxTextView.visibility = visibilityInt
        chartUsedSelectedTimeTextView.visibility = visibilityInt
        chartUsedSelectedValueTextView.visibility = visibilityInt
        chartUsedSelectedValueUnit.visibility = visibilityInt
        chartSoldSelectedMaxTextView.visibility = visibilityInt
        chartSoldSelectedTimeTextView.visibility = visibilityInt
        chartSoldSelectedValueTextView.visibility = visibilityInt
        chartSoldSelectedValueUnit.visibility = visibilityInt
    }

    fun setTodayViewsVisible(visible: Boolean) {
        val visibilityInt = if (visible) View.VISIBLE else View.GONE

        chartTodaySelectedTimeTextView.visibility = visibilityInt
        weatherIcon.visibility = visibilityInt
        todaySelectedValueTextView.visibility = visibilityInt
        chartSelectedValueDivider.visibility = visibilityInt
        chartTotalValueTextView.visibility = visibilityInt
        todaySelectedValueUnit.visibility = visibilityInt
        todaySelectedValueUnitFixed.visibility = visibilityInt
        scrollableBarChartWrapper.visibility = visibilityInt
    }

    /**
     * Updates the today readout for a selected bar. It first falls back to the fixed unit with no
     * icon, and switches to the weather icon and normal unit only if a drawable is found.
     */
    fun showSelectedPoint(point: ChartBarPoint) {
        selectedPoint = point
        todaySelectedValueTextView.text = formatValue(point.value2)
        // Renders the bar's span, e.g. minTime 10:00 and maxTime 11:00 give "10:00 - 11:00".
        chartTodaySelectedTimeTextView.text = String.format(
            "%s - %s",
            timeFormat.format(point.minTime),
            timeFormat.format(point.maxTime)
        )
        weatherIcon.visibility = View.GONE
        todaySelectedValueUnitFixed.visibility = View.VISIBLE
        todaySelectedValueUnit.visibility = View.GONE

        var w: Drawable? = null
        val context = requireContext()
        // The labelled run block lets the empty-day case leave early with w still null, so the
        // fallback state set above stays in place.
        run getIcon@ {
            val time = point.minTime
            val current = viewModel.todayChartData.value
            // A null todayChartData value is not treated as empty and goes on to the weather
            // lookup.
            val weather = when {
                // An empty day shows no weather icon
                current?.isEmpty() == true -> {
                    return@getIcon
                }
                else -> {
                    val current = Calendar.getInstance()
                    current.timeInMillis = time
                    val temp = Calendar.getInstance()
                    val h = current[Calendar.HOUR_OF_DAY]
                    // Only the hour of day is compared, not the date, so a point at 13:20 takes
                    // the first weather entry stamped at any 13:xx, whatever its day.
                    viewModel.gatewayWeathers?.weathers?.find {
                        temp.timeInMillis = it.time
                        h == temp[Calendar.HOUR_OF_DAY]
                    }
                }
            }
            if (weather != null) {
                w = weather.getWeatherDrawable(context)
            } else {
                // With no weather data loaded at all the error icon is shown; when data exists but
                // has no entry for that hour, the no-data icon is shown.
                w = if (viewModel.gatewayWeathers == null) ResourcesCompat.getDrawable(context.resources, R.drawable.ic_card_weather_error, context.theme)
                else ResourcesCompat.getDrawable(context.resources, R.drawable.ic_card_weather_no_data, context.theme)
            }
        }
        if (w != null) {
            // The drawable is wrapped before tinting so that the tint can be applied through
            // DrawableCompat on every API level.
            w = DrawableCompat.wrap(w).apply {
                DrawableCompat.setTint(this, ResourcesCompat.getColor(requireContext().resources, R.color.fixed_grey_700, null))
            }
            weatherIcon.visibility = View.VISIBLE
            todaySelectedValueUnitFixed.visibility = View.GONE
            todaySelectedValueUnit.visibility = View.VISIBLE
            weatherIcon.setImageDrawable(w)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The screen opens in today mode, so the comparison views start out gone, in line with the
        // today button starting disabled.
        setComparisonViewsVisible(false)

        // All strings and both charts use the report's own language rather than the device locale;
        // localizedResources must be set before any getString call below.
        locale = Locale(getLanguageCode(args.reportData.report.language))
        localizedResources = requireContext().localizedResources(locale)

        // Set locale for both chart views
        val lineWrapper = view.findViewById<SolarPowerReportLineChartWrapper>(R.id.scrollableLineChartWrapper)
        val lineChart = lineWrapper.chartView as SolarPowerReportLineChartView
        lineChart.locale = locale

        val barWrapper = view.findViewById<SolarPowerReportBarChartWrapper>(R.id.scrollableBarChartWrapper)
        val barChart = barWrapper.chartView as SolarPowerReportBarChartView
        barChart.locale = locale

        view.findViewById<TextView>(R.id.title).text = args.reportData.report.title
        view.findViewById<ImageView>(R.id.icon).loadImage(args.reportData.icon)
        view.findViewById<TextView>(R.id.sender).text = args.reportData.name
        view.findViewById<TextView>(R.id.ago).text = formatRelativeDate(args.reportData.publishedAt, requireContext().localizedContext(locale))

        view.findViewById<PowerReportPercentageItem>(R.id.todayPowerReportPercentageItem).apply {
            title = localizedResources.getString(R.string.pv_report_daily_today)
            showSecondary = false
        }

        view.findViewById<PowerReportPercentageItem>(R.id.yesterdayPowerReportPercentageItem).apply {
            title = localizedResources.getString(R.string.pv_report_daily_yesterday)
            showSecondary = false
            // Yesterday's row uses the secondary color, matching the yesterday legend tint set
            // further down.
            primary = ResourcesCompat.getColor(resources, R.color.secondary_main, null)
        }

        val chartWrapper = view.findViewById<SolarPowerReportLineChartWrapper>(R.id.scrollableLineChartWrapper)
        // This chartView and chartViewBar are the references captured by the comparison observer
        // and the button click handlers.
        val chartView = chartWrapper.chartView as SolarPowerReportLineChartView
        chartView.locale = locale

        val chartWrapperBar = view.findViewById<SolarPowerReportBarChartWrapper>(R.id.scrollableBarChartWrapper)
        val chartViewBar = chartWrapperBar.chartView as SolarPowerReportBarChartView
        chartViewBar.locale = locale

        // Registers the scroll view that shouldInterceptTouch measures the chart position against.
        setInterceptScrollView(view.findViewById<InterceptableScrollView>(R.id.interceptScrollView))

        // Today's and yesterday's readings (a pair of lists) fill the two totals and the two
        // percentage rows.
        viewModel.historicalChartData.observe(viewLifecycleOwner, FragmentObserver(this, 5))

        // The pair is (today's series, yesterday's series); firstOrNull skips the update when
        // today's series is empty, so last() below cannot throw.
        viewModel.comparisonChartData.observe(viewLifecycleOwner) { (mainData, refData) ->
            mainData.firstOrNull()?.let {
                val totalData = mainData.last()
                val midData = mainData[mainData.size / 2]
                // The last point's value2 is shown as the total, with two decimals in the default
                // locale, e.g. 12.345 becomes "12.35".
                chartUsedTotalValueTextView.text = String.format("%.2f", totalData.value2)
                // Today is the primary line and yesterday (shifted onto today) the secondary one,
                // both from 04:00 of the report day.
                chartView.setChartData(
                    positiveData = mainData,
                    negativeData = refData,
                    startTime = reportStartTime(mainData),
                )
            }
        }

        // Each new today series rebuilds the bar chart and its selection callback through the
        // companion helper.
        viewModel.todayChartData.observe(viewLifecycleOwner) { data ->
            onChartDataChanged(this, data)
        }

        todaySmallText.apply {
            text = localizedResources.getString(R.string.pv_report_daily_today)
            tintCompoundDrawables(R.color.primary_main)
        }
        yesterdaySmallText.apply {
            text = localizedResources.getString(R.string.pv_report_daily_yesterday)
            tintCompoundDrawables(R.color.secondary_main)
        }

        todayButton.apply {
            // Starts disabled because today mode is already showing; each button disables itself
            // and enables the other when clicked.
            isEnabled = false
            text = localizedResources.getString(R.string.pv_report_daily_today)
            setOnClickListener {
                setComparisonViewsVisible(false)
                setTodayViewsVisible(true) // Restore today views visibility
                isEnabled = false
                compareButton.isEnabled = true
                // When both stored points exist, the bar chart is redrawn from its raw data and
                // start time, with endPoint selected, and the readout spans from startPoint's
                // start to endPoint's end.
                if (startPoint != null && endPoint != null) {
                    barChart.setChartData(
                        positiveData = barChart.rawPosChartData ?: emptyList(),
                        startTime = barChart.initStartTime,
                        currentSelectedPosData = endPoint,
                    )
                    todaySelectedValueTextView.text = endPoint?.value2.toString()
                    chartTodaySelectedTimeTextView.text = String.format("%s - %s",
                        timeFormat.format(startPoint!!.minTime),
                        timeFormat.format(endPoint!!.maxTime)
                    )
                }

            }
        }
        compareButton.apply {
            isEnabled = true
            text = localizedResources.getString(R.string.pv_report_daily_compare)
            setOnClickListener {
                setComparisonViewsVisible(true)
                setTodayViewsVisible(false)
                isEnabled = false
                todayButton.isEnabled = true
                // Until comparisonChartData holds a non-empty main series, the comparison observer
                // fills these views once the data arrives.
                val comparison = viewModel.comparisonChartData.value
                if (comparison == null || comparison.first.isEmpty()) return@setOnClickListener
                chartUsedTotalValueTextView.text = String.format("%.2f",
                    comparison.first.last().value2
                )

                val (mainData, refData) = comparison
                // The middle point is preselected, e.g. 16 points select index 8. Yesterday's
                // point at the same index is null if its series is shorter, and is then shown as
                // 0.000 kWh.
                val midData =  mainData[mainData.size / 2]
                val refMidData = refData.getOrNull(mainData.size / 2)
                chartView.setChartData(
                    positiveData = mainData,
                    negativeData = refData,
                    startTime = reportStartTime(mainData),
                    currentSelectedPosData = midData,
                    currentSelectedNegData = refMidData,
                )
                chartUsedSelectedValueTextView.text = String.format("%.3f kWh", midData.value2)
                chartSoldSelectedValueTextView.text = String.format("%.3f kWh", refMidData?.value2 ?: 0.0)

                val time = midData.minTime
                val temp = Calendar.getInstance()
                temp.timeInMillis = time
                // Shows the start time of the preselected middle point in HH:mm.
                chartUsedSelectedMaxTextView.text = timeFormat.format(time)
                temp.timeInMillis = time
                temp.add(Calendar.MONTH, 1)
                chartSoldSelectedMaxTextView.text = timeFormat.format(temp.timeInMillis)

            }
        }

        // The observers above are attached before this call starts loading the report's chart
        // data; activityListener observes its result.
        viewModel.refreshChartData(args.reportData).observe(viewLifecycleOwner, activityListener)
        if (footerText != null) {
            // The footer text comes from the localized resources so that it matches the report
            // language.
            footerText!!.text = localizedResources.getString(R.string.str_detail_smart_meter_description)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Both delegates are lazy; args needs the navigation arguments bundle, and the view model is
     * scoped to this fragment.
     */
    private val args by navArgs<SolarDailyPowerReportFragmentArgs>()
    private val viewModel by viewModels<SolarDailyReportViewModel>()

    @SuppressLint("ClickableViewAccessibility")
    private val chartTouchListener = ChartTouchListener(this, 1)

    /**
     * Supplies the chart touch listener to the base fragment through this overridden property.
     */
    override val touchListener: View.OnTouchListener
        get() = chartTouchListener

    /** 04:00 of the day of the first point: the reports' 16-hour window starts there. */
    private fun reportStartTime(data: List<ChartBarPoint>): Long = Calendar.getInstance().apply {
        // Example: a first point at 06:15 gives 04:00 of the same day. Adding HOUR moves the time
        // forward by that many hours even though HOUR is the 12-hour field.
        setStartOfDay(data.firstOrNull()?.timestamp)
        add(Calendar.HOUR, 4)
    }.timeInMillis

    companion object {

        /**
         * Lives in the companion but reads the fragment's private view getters, so it must run
         * while the fragment's view exists, as it does from the todayChartData observer.
         */
        fun onChartDataChanged(fragment: SolarDailyPowerReportFragment, chartData: List<ChartBarPoint>) {
            val barChartWrapper = fragment.scrollableBarChartWrapper
            val barChart = barChartWrapper?.chartView as SolarPowerReportBarChartView?
            barChart?.twoWaySelectionCallback = { selectedPoint, displayPoint ->
                if (selectedPoint != null) {
                    // Only a non-null selection is forwarded; the second callback argument is
                    // ignored.
                    fragment.showSelectedPoint(selectedPoint)
                }
            }
            // Initial selection ends four hours after the first point
            val startTime = Calendar.getInstance().apply {
                setStartOfDay(chartData.firstOrNull()?.timestamp)
                add(Calendar.HOUR, 4)
            }.timeInMillis

            // Preselects the first point at or after 04:00, e.g. of points at 03:00, 04:00 and
            // 05:00 it picks 04:00; it is null when the list is empty or every point falls
            // earlier.
            val interactionPoint = chartData.firstOrNull { it.timestamp >= startTime }
            barChartWrapper?.chartView?.let { (it as SolarPowerReportBarChartView).setChartData(
                positiveData = chartData,
                startTime = startTime,
                currentSelectedPosData = interactionPoint
            ) }
        }
    }
}
