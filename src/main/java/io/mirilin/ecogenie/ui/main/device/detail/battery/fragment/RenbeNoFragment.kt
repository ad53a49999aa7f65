/*
 * Shows a battery detail chart screen that draws a line chart from the view model's chart data and
 * keeps the readouts above it in sync with it. onViewCreated sets up the date picker, scroll view,
 * chart wrapper and observers. Each emitted list goes through updateChartData, which installs a
 * point-selection callback, picks one of two constraint layouts and hands the list to the chart.
 * Picking a date clears and hides every readout before passing the span to the view model, and the
 * wrapper's empty-data callback switches the footer and text styles. Every view lookup goes
 * through requireView, which throws if the fragment has no view, so these paths must only run
 * while the view exists.
 */
package io.mirilin.ecogenie.ui.main.device.detail.battery.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import app.battery.chart.BatteryChartData
import devicedetail.BaseChartDetailFragment as BaseBatteryDetailFragment
import ui.battery.RenbeNoFragmentArgs
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.ui.component.chart.BatteryLineChartWrapper
import io.mirilin.ecogenie.ui.main.device.detail.BaseDetailFragment
import io.mirilin.ecogenie.ui.main.device.detail.battery.viewmodel.RenbeNoViewModel
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel
import numberformat.toDisplayString
import java.text.SimpleDateFormat

class RenbeNoFragment: BaseBatteryDetailFragment() {

    override val layoutResId: Int? = R.layout.fragment_battery_detail

    override val menuResId: Int? = null

    /**
     * SimpleDateFormat(pattern) uses the default locale, which the lint suppression covers; the
     * pattern gives 24-hour time, for example 14:05 for a selected point.
     */
    @SuppressLint("SimpleDateFormat")
    private val timeFormat = SimpleDateFormat("HH:mm")

    private val args by navArgs<RenbeNoFragmentArgs>()

    private val viewModel: RenbeNoViewModel by viewModels()

    val secondaryLayoutId: Int? = null

    fun updateChartData(data: List<BatteryChartData>) {
        requireView().findViewById<BatteryLineChartWrapper>(R.id.lineChartWrapper)?.chartView?.apply {
            // Runs on every point selection; values that are not BatteryChartData leave the
            // readouts unchanged.
            selectionCallback = { x, y, value ->
                if (value is BatteryChartData) {
                    // A "%" primary is the battery level, truncated by toInt, so 87.9 shows as 87.
                    // The usage readout is reset to "--" with an empty unit first, so a point
                    // without a secondary value does not keep the previous point's usage.
                    if (value.primaryUnit == "%") {
                        requireView().findViewById<TextView>(R.id.batteryPercentSelectedValueTextView).text = value.primary.toInt().toString()
                        requireView().findViewById<TextView>(R.id.batteryUsageSelectedValueTextView).text = "--"
                        requireView().findViewById<TextView>(R.id.batteryUsageSelectedValueUnit).text = ""
                        value.secondary?.let {
                            requireView().findViewById<TextView>(R.id.batteryUsageSelectedValueTextView).text = it.toDisplayString()
                            requireView().findViewById<TextView>(R.id.batteryUsageSelectedValueUnit).text = value.secondaryUnit
                            requireView().findViewById<TextView>(R.id.batteryUsageSelectedValueUnit).visibility = View.VISIBLE
                        }
                    }
                    else {
                        // For any other unit the primary value goes into the usage readout and the
                        // percent readout keeps its last text.
                        requireView().findViewById<TextView>(R.id.batteryUsageSelectedValueTextView).text = value.primary.toDisplayString()
                        requireView().findViewById<TextView>(R.id.batteryUsageSelectedValueUnit).text = value.primaryUnit

                        requireView().findViewById<TextView>(R.id.batteryUsageSelectedValueUnit).visibility = View.VISIBLE
                    }
                    // x is passed straight to format, so it must be a type SimpleDateFormat
                    // accepts, such as a Date or a Number of epoch milliseconds.
                    requireView().findViewById<TextView>(R.id.chartSelectedTimeTextView).text = timeFormat.format(x)
                }
            }
        }

        // Only the first item decides the layout and the unit. For an empty list the layout and
        // visibilities stay as they were, so after onDateSelected they remain hidden.
        data.firstOrNull()?.let { item ->
            requireView().findViewById<BatteryLineChartWrapper>(R.id.lineChartWrapper)?.chartView?.selectedUnit = item.primaryUnit

            // alt is true when the first item carries a secondary value; that chooses the layout
            // that shows both readouts and the divider.
            val alt = item.secondary != null

            // The visibility changes below come after this call because applying a ConstraintSet
            // also sets child visibility and would overwrite them.
            applyContentLayout(alt)

            requireView().findViewById<TextView>(R.id.batteryPercentSelectedValueTextView).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.batteryPercentSelectedValueUnit).visibility = View.VISIBLE
            if (!alt) {
                requireView().findViewById<TextView>(R.id.batteryUsageSelectedValueTextView).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.batteryUsageSelectedValueUnit).visibility = View.GONE
            }

            // divider
            requireView().findViewById<View>(R.id.vDivider).visibility = if (alt) View.VISIBLE else View.GONE
        }

        // map returns a new list with the same items, so the chart gets its own list instead of
        // the emitted one.
        requireView().findViewById<BatteryLineChartWrapper>(R.id.lineChartWrapper)?.chartView?.rawData = data.map { it }
    }

    override fun onDateSelected(span: Long) {
        // Restores the single-readout constraints before the readouts are cleared, so stale values
        // are gone until the next updateChartData call.
        applyContentLayout(false)

        requireView().findViewById<View>(R.id.footerBackground).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.footerText).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.footerIcon).visibility = View.GONE

        requireView().findViewById<TextView>(R.id.chartSelectedTimeTextView).text = "--"
        requireView().findViewById<TextView>(R.id.batteryUsageSelectedValueTextView).text = "--"
        requireView().findViewById<TextView>(R.id.batteryUsageSelectedValueUnit).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.batteryPercentSelectedValueTextView).text = "--"
        requireView().findViewById<TextView>(R.id.batteryPercentSelectedValueTextView).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.batteryPercentSelectedValueUnit).visibility = View.GONE

        requireView().findViewById<View>(R.id.vDivider).visibility = View.GONE

        // This runs last, after the view has been reset.
        viewModel.setDeviceId(span)
    }

    /**
     * Loads only the constraints of the chosen layout resource and applies them to the existing
     * R.id.main container; no views are inflated again.
     */
    private fun applyContentLayout(alt: Boolean) {
        val constraintSet = ConstraintSet()
        constraintSet.clone(context, if (alt) R.layout.fragment_battery_detail_content_alt else R.layout.fragment_battery_detail_content)
        constraintSet.applyTo(requireView().findViewById<ConstraintLayout>(R.id.main))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<TextView>(androidx.media.R.id.title).setText(R.string.str_battery_detail_chart_title)

        setDatePickerView(view.findViewById(R.id.datePickerView))

        logViewItem(deviceUuid = args.deviceUuid, model = NDDeviceModel.STG_BATTERY, detailStyle = BaseDetailFragment.DetailStyle.Line)

        // Hands the wrapper to the base fragment's chartWrapper property.
        chartWrapper = view.findViewById<BatteryLineChartWrapper>(R.id.lineChartWrapper)

        setInterceptScrollView(view.findViewById(R.id.interceptScrollView))

        // Tied to viewLifecycleOwner, so updates stop once the view is destroyed and the
        // requireView calls in updateChartData keep finding a view.
        viewModel.chartData.observe(viewLifecycleOwner) { data ->
            updateChartData(data)
        }

        // An empty chart hides the footer and turns the readouts and divider grey; data brings
        // back the normal styles and the footer.
        requireView().findViewById<BatteryLineChartWrapper>(R.id.lineChartWrapper)?.emptyDataCallback = { isEmpty ->
            requireView().findViewById<View>(R.id.footerBackground).visibility = if (isEmpty) View.GONE else View.VISIBLE
            requireView().findViewById<TextView>(R.id.footerText).visibility = if (isEmpty) View.GONE else View.VISIBLE
            requireView().findViewById<ImageView>(R.id.footerIcon).visibility = if (isEmpty) View.GONE else View.VISIBLE

            if (isEmpty) {
                requireView().findViewById<TextView>(R.id.chartSelectedTimeTextView).setTextAppearance(R.style.ArchTextAppearance_S2_Bold_Grey)
                requireView().findViewById<TextView>(R.id.batteryUsageSelectedValueTextView).setTextAppearance(R.style.ArchTextAppearance_H2_Bold_Grey)
                requireView().findViewById<TextView>(R.id.batteryUsageSelectedValueUnit).setTextAppearance(R.style.ArchTextAppearance_C2_Grey)
                requireView().findViewById<TextView>(R.id.batteryPercentSelectedValueTextView).setTextAppearance(R.style.ArchTextAppearance_H2_Bold_Grey)
                requireView().findViewById<TextView>(R.id.batteryPercentSelectedValueUnit).setTextAppearance(R.style.ArchTextAppearance_C2_Grey)

                requireView().findViewById<View>(R.id.vDivider).setBackgroundResource(R.color.fixed_grey_disable)
            }
            else {
                requireView().findViewById<TextView>(R.id.chartSelectedTimeTextView).setTextAppearance(R.style.ArchTextAppearance_S2_Bold)
                requireView().findViewById<TextView>(R.id.batteryUsageSelectedValueTextView).setTextAppearance(R.style.ArchTextAppearance_H2_Bold_Primary)
                requireView().findViewById<TextView>(R.id.batteryUsageSelectedValueUnit).setTextAppearance(R.style.ArchTextAppearance_C2)
                requireView().findViewById<TextView>(R.id.batteryPercentSelectedValueTextView).setTextAppearance(R.style.ArchTextAppearance_H2_Bold_Primary)
                requireView().findViewById<TextView>(R.id.batteryPercentSelectedValueUnit).setTextAppearance(R.style.ArchTextAppearance_C2)

                requireView().findViewById<View>(R.id.vDivider).setBackgroundResource(R.color.fixed_grey_800)
            }
        }

        // hostUuid is passed as null, and the result goes to the base fragment's activityListener.
        viewModel.observeDeviceExist(deviceUuid = args.deviceUuid, hostUuid = null).observe(viewLifecycleOwner, activityListener)
    }

}
