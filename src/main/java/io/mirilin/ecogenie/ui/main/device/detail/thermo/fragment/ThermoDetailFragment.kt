/*
 * Drives a detail screen with two line charts, one for temperature and one for humidity, fed by an
 * activity-scoped ThermoDetailViewModel that other fragments of the same activity share.
 * onViewCreated does the wiring: it sets up the date picker and the selection callbacks that copy
 * a tapped point's value and time into the header views, hooks the scroll view's intercept hook,
 * starts observers on the temperature and humidity data, and sets the temperature unit and chart
 * bounds from the navigation args. Picking a date clears the header to "--" and passes the time to
 * the view model. applyChartStyles switches every label, icon and the divider between a grey
 * disabled look and the normal look, using two flags that are set from outside.
 */
package io.mirilin.ecogenie.ui.main.device.detail.thermo.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.navArgs
import callback.FragmentCallback
import app.thermo.ChartTouchListener
import app.thermo.ThermoChartTouchListener
import app.thermo.ThermoDetailArgs
import app.thermo.ThermoDetailFragmentBase
import util.celsiusToFahrenheit
import io.mirilin.ecogenie.architecture.ui.fragment.TaggedChangeObserver
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.ui.component.InterceptableScrollView
import io.mirilin.ecogenie.ui.component.chart.ThermoHumidityLineChartWrapper
import io.mirilin.ecogenie.ui.component.chart.ThermoTemperatureLineChartWrapper
import io.mirilin.ecogenie.ui.main.device.detail.BaseDetailFragment
import io.mirilin.ecogenie.ui.main.device.detail.smartmeter.fragment.MultiCaseObserver
import io.mirilin.ecogenie.ui.main.device.detail.thermo.viewmodel.ThermoDetailViewModel
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel
import io.mirilin.product.ecogenie.services.device.model.v1.enums.TemperatureScale
import java.text.SimpleDateFormat

@SuppressLint("ClickableViewAccessibility")
class ThermoDetailFragment : ThermoDetailFragmentBase() {
    /**
     * The header is reset before the view model is given the new time, so values from the earlier
     * day are not left on screen.
     */
    override fun onDateSelected(time: Long) {
        requireView().findViewById<TextView>(R.id.temperatureSelectedValueTextView).text = "--"
        requireView().findViewById<TextView>(R.id.humiditySelectedValueTextView).text = "--"
        requireView().findViewById<TextView>(R.id.chartSelectedTimeTextView).text = "--"
        viewModel.setDeviceId(time)
    }

    private var interceptScrollView: InterceptableScrollView? = null

    /**
     * The intercept lambda runs for each touch event and calls requireView, so this must only be
     * called once the view exists. It returns true when the touch falls on either visible chart.
     */
    override fun setInterceptScrollView(scrollView: InterceptableScrollView?) {
        interceptScrollView = scrollView
        scrollView?.intercept = { event ->
            isVisibleDetailView(
                event,
                requireView().findViewById<ThermoHumidityLineChartWrapper>(R.id.humidityLineChartWrapper)
            ) || isVisibleDetailView(
                event,
                requireView().findViewById<ThermoTemperatureLineChartWrapper>(R.id.temperatureLineChartWrapper)
            )
        }
        interceptScrollView?.setOnTouchListener(touchListener)
    }

    override fun getInterceptScrollView(): InterceptableScrollView? {
        return interceptScrollView
    }

    /**
     * Both flags are only read by applyChartStyles, so after changing them that method has to be
     * called again for the look to update.
     */
    var isVisibleToUser: Boolean = false
    var isEmptyData: Boolean = false
    /**
     * Every view is restyled in both branches. This lets the method be called any number of times
     * and switch either way without leftover styling.
     */
    fun applyChartStyles() {
        // With both flags set, labels, icons and divider are shown in the disabled grey style
        if (isVisibleToUser && isEmptyData) {

            requireView().findViewById<TextView>(R.id.chartSelectedTimeTextView)
                .setTextAppearance(R.style.ArchTextAppearance_S2_Bold_Grey)
            requireView().findViewById<TextView>(R.id.temperatureSelectedTitleTextView)
                .setTextAppearance(R.style.ArchTextAppearance_B2_Grey)
            requireView().findViewById<TextView>(R.id.temperatureSelectedValueTextView)
                .setTextAppearance(R.style.ArchTextAppearance_H2_Bold_Grey)
            requireView().findViewById<TextView>(R.id.temperatureSelectedValueUnit)
                .setTextAppearance(R.style.ArchTextAppearance_C2_Grey)
            requireView().findViewById<TextView>(R.id.humiditySelectedTitleTextView)
                .setTextAppearance(R.style.ArchTextAppearance_B2_Grey)
            requireView().findViewById<TextView>(R.id.humiditySelectedValueTextView)
                .setTextAppearance(R.style.ArchTextAppearance_H2_Bold_Grey)
            requireView().findViewById<TextView>(R.id.humiditySelectedValueUnit)
                .setTextAppearance(R.style.ArchTextAppearance_C2_Grey)
            requireView().findViewById<View>(R.id.valueDivider)
                .setBackgroundColor(requireContext().getColor(R.color.fixed_grey_disable))

            requireView().findViewById<TextView>(R.id.temperatureChartTitle)
                .setTextAppearance(R.style.ArchTextAppearance_S3_Bold_Grey)
            requireView().findViewById<TextView>(R.id.humidityChartTitle)
                .setTextAppearance(R.style.ArchTextAppearance_S3_Bold_Grey)

            requireView().findViewById<ImageView>(R.id.tempIcon)
                .setImageResource(R.drawable.ic_thermo_detail_temp_disabled)

            requireView().findViewById<ImageView>(R.id.humIcon)
                .setImageResource(R.drawable.ic_thermo_detail_hum_disabled)

            requireView().findViewById<TextView>(R.id.footerText).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.footerIcon).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.chartSelectedTimeTextView)
                .setTextAppearance(R.style.ArchTextAppearance_S2_Bold)
            requireView().findViewById<TextView>(R.id.temperatureSelectedTitleTextView)
                .setTextAppearance(R.style.ArchTextAppearance_B2)
            requireView().findViewById<TextView>(R.id.temperatureSelectedValueTextView)
                .setTextAppearance(R.style.ArchTextAppearance_H2_Bold_Primary)
            requireView().findViewById<TextView>(R.id.temperatureSelectedValueUnit)
                .setTextAppearance(R.style.ArchTextAppearance_C2)
            requireView().findViewById<TextView>(R.id.humiditySelectedTitleTextView)
                .setTextAppearance(R.style.ArchTextAppearance_B2)
            requireView().findViewById<TextView>(R.id.humiditySelectedValueTextView)
                .setTextAppearance(R.style.ArchTextAppearance_H2_Bold_Secondary)
            requireView().findViewById<TextView>(R.id.humiditySelectedValueUnit)
                .setTextAppearance(R.style.ArchTextAppearance_C2)
            requireView().findViewById<View>(R.id.valueDivider)
                .setBackgroundColor(requireContext().getColor(R.color.fixed_grey_800))

            requireView().findViewById<TextView>(R.id.temperatureChartTitle)
                .setTextAppearance(R.style.ArchTextAppearance_S3_Bold)
            requireView().findViewById<TextView>(R.id.humidityChartTitle)
                .setTextAppearance(R.style.ArchTextAppearance_S3_Bold)

            requireView().findViewById<ImageView>(R.id.tempIcon)
                .setImageResource(R.drawable.ic_device_thermo)

            requireView().findViewById<ImageView>(R.id.humIcon)
                .setImageResource(R.drawable.ic_thermo_detail_hum)


            requireView().findViewById<TextView>(R.id.footerText).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.footerIcon).visibility = View.VISIBLE
        }
    }

    /**
     * The view's screen top is taken relative to the scroll view's screen top and compared with
     * event.y, which is relative to the scroll view. For example, with the scroll view at screen y
     * 200 and a chart at screen y 500 that is 300 tall, the range is 300..800, so a touch at y 450
     * matches. With no scroll view set, its top stays 0 and raw screen positions are used. A
     * hidden view or a null event never matches.
     */
    fun isVisibleDetailView(event: MotionEvent?, view: View): Boolean {
        if (view.visibility != View.VISIBLE) return false
        val scrollViewLocation = intArrayOf(0, 0)
        interceptScrollView?.getLocationOnScreen(scrollViewLocation)
        val scrollViewTop = scrollViewLocation[1]

        val viewLocation = intArrayOf(0, 0)
        view.getLocationOnScreen(viewLocation)
        val viewTop = viewLocation[1] - scrollViewTop
        return event != null && event.y in viewTop.toFloat()..(viewTop + view.height).toFloat()
    }

    override val menuResId: Int?
        get() = null

    /**
     * Formats times as 24-hour hours and minutes in the default locale and time zone. Both chart
     * callbacks use it.
     */
    @SuppressLint("SimpleDateFormat")
    private val timeFormat = SimpleDateFormat("HH:mm")

    override val layoutResId: Int
        get() = R.layout.fragment_thermo_detail

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<TextView>(R.id.title).setText(R.string.thermo_humidex)

        setDatePickerView(view.findViewById(R.id.datePickerView))
        logViewItem(args.deviceUuid, NDDeviceModel.THERMO, BaseDetailFragment.DetailStyle.Line)

        // The callback writes point.value2 to one decimal place, so 23.456 shows as "23.5". It
        // also writes the shared time label, so whichever chart was selected last sets the time
        // shown.
        requireView().findViewById<ThermoTemperatureLineChartWrapper>(R.id.temperatureLineChartWrapper)
            ?.chartView?.selectionCallback = { time, _, point ->
            requireView().findViewById<TextView>(R.id.temperatureSelectedValueTextView).text =
                "%.1f".format(point.value2)
            requireView().findViewById<TextView>(R.id.chartSelectedTimeTextView).text =
                "%s".format(timeFormat.format(time))
        }

        requireView().findViewById<ThermoHumidityLineChartWrapper>(R.id.humidityLineChartWrapper)
            ?.chartView?.selectionCallback = { time, _, point ->
            requireView().findViewById<TextView>(R.id.humiditySelectedValueTextView).text =
                "%.1f".format(point.value2)
            requireView().findViewById<TextView>(R.id.chartSelectedTimeTextView).text =
                "%s".format(timeFormat.format(time))
        }

        // This runs after the selection callbacks are set and before the observers start. The
        // chart lookups inside its lambda are made again on each touch.
        setInterceptScrollView(view.findViewById(R.id.interceptScrollView))

        // Observers are bound to viewLifecycleOwner, so they are removed when the view is
        // destroyed rather than when the fragment is.
        viewModel.temperatures.observe(viewLifecycleOwner, TaggedChangeObserver(this, 26))

        viewModel.humidities.observe(viewLifecycleOwner, MultiCaseObserver(this, 2))

        // Any scale other than CELSIUS or FAHRENHEIT leaves the unit text and the chart bounds as
        // the layout defines them.
        when (temperatureScale) {
            TemperatureScale.CELSIUS -> {
                requireView().findViewById<TextView>(R.id.temperatureSelectedValueUnit).text =
                    temperatureScale.sign
                requireView().findViewById<ThermoTemperatureLineChartWrapper>(R.id.temperatureLineChartWrapper)
                    ?.chartView?.apply {
                        isCelsius = true
                        maxValue = maxTemperature
                        minValue = minTemperature
                    }
            }
            TemperatureScale.FAHRENHEIT -> {
                requireView().findViewById<TextView>(R.id.temperatureSelectedValueUnit).text =
                    temperatureScale.sign
                requireView().findViewById<ThermoTemperatureLineChartWrapper>(R.id.temperatureLineChartWrapper)
                    ?.chartView?.apply {
                        isCelsius = false
                        // The bounds are kept in Celsius in the companion object and converted
                        // here, so the chart's axis range is in the same unit as the displayed
                        // values.
                        maxValue = maxTemperature.celsiusToFahrenheit()
                        minValue = minTemperature.celsiusToFahrenheit()
                    }
            }
            else -> Unit
        }

        // The unit sign goes inside the parentheses after the localized title. In the humidity
        // title, "%%" escapes to a literal percent sign.
        requireView().findViewById<TextView>(R.id.temperatureChartTitle).text =
            "%s (${temperatureScale.sign})".format(getString(R.string.temperature))
        requireView().findViewById<TextView>(R.id.humidityChartTitle).text =
            "%s (%%)".format(getString(R.string.humidity))

        // The device-existence stream is observed with the base class's activityListener, also
        // bound to the view lifecycle.
        viewModel.observeDeviceExist(args.deviceUuid, null).observe(
            viewLifecycleOwner, activityListener
        )
    }

    /**
     * The scroll view receives this listener in setInterceptScrollView. The property is
     * initialized at construction, so it is ready before onViewCreated runs.
     */
    override val touchListener = ChartTouchListener(this, 0)

    companion object {
        // These are the temperature chart's maximum and minimum in Celsius, used directly for the
        // Celsius scale.
        private const val maxTemperature: Double = 50.0
        private const val minTemperature: Double = -10.0
    }

    private val args by navArgs<ThermoDetailArgs>()

    /**
     * The scale falls back to CELSIUS when the argument is null. Because it is lazy, the args are
     * only read on first use, after the fragment has its arguments.
     */
    val temperatureScale by lazy { args.temperatureScale ?: TemperatureScale.CELSIUS }

    private val viewModel: ThermoDetailViewModel by activityViewModels()

    @JvmField
    val dateListener = FragmentCallback(this, 1)

    @JvmField
    val selectionHandler = ThermoChartTouchListener(this)
}
