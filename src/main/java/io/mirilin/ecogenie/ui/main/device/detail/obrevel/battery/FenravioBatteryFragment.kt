/*
 * Shows a device's battery line chart for a chosen date, with a readout of the point the user
 * selects. Picking a date resets the readout to placeholders and passes the timestamp to the view
 * model, whose chart data LiveData feeds updateChartData. That method wires the chart's selection
 * callback, picks the single- or two-value layout from the first entry and hands the list to the
 * chart. The wrapper's empty-data callback hides the footer and greys the readout styles while no
 * data is shown. Cached views are dropped when the view is destroyed.
 */
package io.mirilin.ecogenie.ui.main.device.detail.obrevel.battery

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import app.battery.chart.BatteryChartData
import renbeno.BaseRenbeNoFragment as BaseFenravioBatteryFragment
import app.fenravio.FenravioBatteryFragmentArgs
import numberformat.formatDecimal
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.ui.component.chart.BatteryLineChartWrapper
import io.mirilin.ecogenie.ui.main.device.detail.BaseDetailFragment
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel
import java.text.SimpleDateFormat

class FenravioBatteryFragment : BaseFenravioBatteryFragment() {

    /**
     * Maps view ids to views; cleared in onDestroyView so no entry outlives the destroyed view
     * hierarchy.
     */
    private val viewCache = mutableMapOf<Int, View?>()

    override fun onDestroyView() {
        super.onDestroyView()
        clearCachedEntries()
    }

    override fun onDateSelected(timestamp: Long) {
        // Resets to the single-value layout, hides the footer and the percent column and divider,
        // and shows "--" until new data arrives. updateChartData shows the percent column again
        // only when the new data has a second series.
        applyContentLayout(alt = false)
        findCachedView<View>(R.id.footerBackground).isGone = true
        findCachedView<TextView>(R.id.footerText).isGone = true
        findCachedView<ImageView>(R.id.footerIcon).isGone = true
        findCachedView<TextView>(R.id.chartSelectedTimeTextView).text = "--"
        findCachedView<TextView>(R.id.batteryUsageSelectedValueTextView).text = "--"
        findCachedView<TextView>(R.id.batteryUsageSelectedValueUnit).isGone = true
        findCachedView<TextView>(R.id.batteryPercentSelectedValueTextView).text = "--"
        findCachedView<TextView>(R.id.batteryPercentSelectedValueTextView).isGone = true
        findCachedView<TextView>(R.id.batteryPercentSelectedValueUnit).isGone = true
        findCachedView<View>(R.id.vDivider).isGone = true
        // The new data request is sent only after the reset, so stale values are never shown next
        // to the new date.
        viewModel.setDeviceId(timestamp)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        findCachedView<TextView>(androidx.media.R.id.title).setText(R.string.str_battery_detail_chart_title)
        setDatePickerView(view.findViewById(R.id.datePickerView))
        logViewItem(args.deviceUuid, NDDeviceModel.STG_BATTERY, BaseDetailFragment.DetailStyle.Line)
        chartWrapper = findCachedView<BatteryLineChartWrapper>(R.id.lineChartWrapper)
        setInterceptScrollView(view.findViewById(R.id.interceptScrollView))

        // A null emission is treated as an empty list, so the chart is always cleared rather than
        // left showing the previous date.
        viewModel.chartData.observe(viewLifecycleOwner) { updateChartData(it ?: emptyList()) }

        // isEmpty hides the footer background, text and icon together. When data exists, the
        // readout gets the normal text styles and the divider gets the darker grey; when it is
        // empty, everything switches to the grey styles.
        findCachedView<BatteryLineChartWrapper>(R.id.lineChartWrapper)?.emptyDataCallback = { isEmpty ->
            findCachedView<View>(R.id.footerBackground).isGone = isEmpty
            findCachedView<TextView>(R.id.footerText).isGone = isEmpty
            findCachedView<ImageView>(R.id.footerIcon).isVisible = !isEmpty
            if (!isEmpty) {
                findCachedView<TextView>(R.id.chartSelectedTimeTextView).setTextAppearance(R.style.ArchTextAppearance_S2_Bold)
                findCachedView<TextView>(R.id.batteryUsageSelectedValueTextView).setTextAppearance(R.style.ArchTextAppearance_H2_Bold_Primary)
                findCachedView<TextView>(R.id.batteryUsageSelectedValueUnit).setTextAppearance(R.style.ArchTextAppearance_C2)
                findCachedView<TextView>(R.id.batteryPercentSelectedValueTextView).setTextAppearance(R.style.ArchTextAppearance_H2_Bold_Primary)
                findCachedView<TextView>(R.id.batteryPercentSelectedValueUnit).setTextAppearance(R.style.ArchTextAppearance_C2)
                findCachedView<View>(R.id.vDivider).setBackgroundResource(R.color.fixed_grey_800)
            } else {
                findCachedView<TextView>(R.id.chartSelectedTimeTextView).setTextAppearance(R.style.ArchTextAppearance_S2_Bold_Grey)
                findCachedView<TextView>(R.id.batteryUsageSelectedValueTextView).setTextAppearance(R.style.ArchTextAppearance_H2_Bold_Grey)
                findCachedView<TextView>(R.id.batteryUsageSelectedValueUnit).setTextAppearance(R.style.ArchTextAppearance_C2_Grey)
                findCachedView<TextView>(R.id.batteryPercentSelectedValueTextView).setTextAppearance(R.style.ArchTextAppearance_H2_Bold_Grey)
                findCachedView<TextView>(R.id.batteryPercentSelectedValueUnit).setTextAppearance(R.style.ArchTextAppearance_C2_Grey)
                findCachedView<View>(R.id.vDivider).setBackgroundResource(R.color.fixed_grey_disable)
            }
        }
        // The device existence stream is tied to viewLifecycleOwner, so activityListener gets no
        // updates after the view is destroyed.
        viewModel.observeDeviceExist(args.deviceUuid, null).observe(viewLifecycleOwner, activityListener)
    }

    /**
     * Formats in 24-hour time using the default locale and time zone. For example, a selection at
     * 1:05 pm is shown as 13:05.
     */
    @field:SuppressLint("SimpleDateFormat")
    private val timeFormat =
        SimpleDateFormat("HH:mm")

    private val viewModel by viewModels<FenravioBatteryViewModel>()
    private val args by navArgs<FenravioBatteryFragmentArgs>()
    override val layoutResId: Int = R.layout.fragment_battery_detail
    override val menuResId: Int? = null


    fun updateChartData(chartData: List<BatteryChartData>) {
        // Replaced on every update, so only the latest callback is active. Data that is not a
        // BatteryChartData is ignored, and the time is left unchanged.
        findCachedView<BatteryLineChartWrapper>(R.id.lineChartWrapper)?.chartView?.selectionCallback = { timestamp, _, data ->
            if (data is BatteryChartData) {
                // With two series, the percent column shows primary truncated by toInt, so 87.9 is
                // shown as 87. The usage column shows secondary with two decimals and
                // secondaryUnit.
                if (data.secondary != null) {
                    findCachedView<TextView>(R.id.batteryPercentSelectedValueTextView).text =
                        data.primary.toInt().toString()
                    findCachedView<TextView>(R.id.batteryUsageSelectedValueTextView).text =
                        "--"
                    findCachedView<TextView>(R.id.batteryUsageSelectedValueUnit).text =
                        ""
                    data.secondary?.let { v ->
                        findCachedView<TextView>(R.id.batteryUsageSelectedValueTextView).text =
                            v.toDouble().formatDecimal(2)
                        findCachedView<TextView>(R.id.batteryUsageSelectedValueUnit).text =
                            data.secondaryUnit
                        findCachedView<TextView>(R.id.batteryUsageSelectedValueUnit).isVisible =
                            true
                    }
                } else {
                    // With one series, the usage column shows primary as an integer with
                    // primaryUnit. The percent column stays hidden, as onDateSelected left it.
                    findCachedView<TextView>(R.id.batteryUsageSelectedValueTextView).text =
                        data.primary.toInt().toString()
                    findCachedView<TextView>(R.id.batteryUsageSelectedValueUnit).text =
                        data.primaryUnit
                    findCachedView<TextView>(R.id.batteryUsageSelectedValueUnit).isVisible =
                        true
                }
                findCachedView<TextView>(R.id.chartSelectedTimeTextView).text =
                    timeFormat.format(timestamp)
            }
        }
        // Only the first entry decides the unit and the layout. If its secondaryUnit is non-null,
        // the two-value layout is applied and the percent views and divider are shown again. An
        // empty list skips this block and keeps the layout set by onDateSelected.
        chartData.firstOrNull()?.let {
            findCachedView<BatteryLineChartWrapper>(R.id.lineChartWrapper)?.chartView?.selectedUnit = it.primaryUnit
            val hasSecondData = it.secondaryUnit != null
            applyContentLayout(hasSecondData)
            if (hasSecondData) {
                findCachedView<TextView>(R.id.batteryPercentSelectedValueTextView).isVisible =
                    true
                findCachedView<TextView>(R.id.batteryPercentSelectedValueUnit).isVisible =
                    true
                findCachedView<View>(R.id.vDivider).isVisible =
                    true
            }
        }
        // The chart receives a new list holding the same elements.
        findCachedView<BatteryLineChartWrapper>(R.id.lineChartWrapper)?.chartView?.rawData = chartData.map {
                it
            }
    }

    // Switches the content constraints between the single-value and the two-value layout
    private fun applyContentLayout(alt: Boolean) {
        val layoutId = if (alt) {
            R.layout.fragment_battery_detail_content_alt
        } else {
            R.layout.fragment_battery_detail_content
        }
        // ConstraintSet clone reads only constraints from the layout resource, and applyTo sets
        // them on the existing children of R.id.main. No views are inflated or replaced.
        ConstraintSet().apply {
            clone(context, layoutId)
            applyTo(findCachedView<ConstraintLayout>(R.id.main))
        }
    }

    /**
     * The shown code never adds entries to this map, so only clearing it is visible here.
     */
    override fun clearCachedEntries() {
        viewCache.clear()
    }
}
