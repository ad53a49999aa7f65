/*
 * Shows one device's smart meter power consumption chart, with separate readouts for energy used
 * and energy sold in a selected bar range. onViewCreated sets the title and date picker. It
 * connects the chart wrapper's selection callback, which stores the selected used and sold entries
 * in the activity-scoped view model and prints their values and time spans. It also connects the
 * wrapper's empty-data callback, which toggles the footer and the value styles. onDateSelected
 * resets every readout to "--" before it passes the timestamp to the view model. Views are found
 * through a cache that holds views from the current layout and is emptied when that view is
 * destroyed.
 */
package io.mirilin.ecogenie.ui.main.device.detail.smartmeter.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.navArgs
import app.detail2.PowerConsumptionFragmentArgs
import devicedetail.BaseChartDetailFragment as PowerConsumptionFragmentBase
import numberformat.toDisplayString
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.ui.component.InterceptableScrollView
import io.mirilin.ecogenie.ui.component.chart.PowerConsumptionChartWrapper
import io.mirilin.ecogenie.ui.main.device.detail.BaseDetailFragment
import io.mirilin.ecogenie.ui.main.device.detail.smartmeter.viewmodel.PowerConsumptionViewModel
import io.mirilin.ecogenie.ui.main.device.detail.view.DeviceDetailDatePickerView
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel
import java.text.SimpleDateFormat
import kotlin.math.abs

open class PowerConsumptionFragment : PowerConsumptionFragmentBase() {
    override val layoutResId: Int? = R.layout.fragment_sm_power_consumption

    @StringRes
    open val usedFormatResource = R.string.device_smeter_today_usage
    @StringRes
    open val soldFormatResource = R.string.device_smeter_today_sold
    @SuppressLint("SimpleDateFormat")
    val timeFormat: SimpleDateFormat = SimpleDateFormat("HH:mm")
    override val menuResId: Int? = null

    val navArgs: PowerConsumptionFragmentArgs by navArgs()
    /**
     * The view model is scoped to the activity, so consumedData and soldData written by the chart
     * callback outlive this fragment's view.
     */
    open val viewModel: PowerConsumptionViewModel by activityViewModels()

    /**
     * Maps view ids to views found in the current layout. The entries point into one inflated
     * layout and must be dropped when that layout is destroyed.
     */
    private val cachedViews = LinkedHashMap<Int, View>()
    override fun clearCachedEntries() {
        cachedViews.clear()
    }
    /**
     * The cache is cleared after the base teardown. A later view creation then looks up its views
     * again instead of reusing views from the destroyed layout.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearCachedEntries()
    }

    /**
     * Resets the totals and both selection readouts to placeholders before the new date reaches
     * the view model. The totals keep their format string, and only the value argument becomes
     * "--".
     */
    override fun onDateSelected(timestamp: Long) {
        // 表記入れ
        getCachedView<TextView>(R.id.chartUsedTotalValueTextView)!!.text = String.format(getString(usedFormatResource), "--")
        getCachedView<TextView>(R.id.chartSoldTotalValueTextView)!!.text = String.format(getString(soldFormatResource), "--")

        getCachedView<TextView>(R.id.chartUsedSelectedValueTextView)!!.text = "--"
        getCachedView<TextView>(R.id.chartUsedSelectedTimeTextView)!!.text = "--"

        getCachedView<TextView>(R.id.chartSoldSelectedValueTextView)!!.text = "--"
        getCachedView<TextView>(R.id.chartSoldSelectedTimeTextView)!!.text = "--"

        viewModel.setDeviceId(timestamp)
    }

    /**
     * Returns the cached view for the id, or finds it in the current view and caches it. Returns
     * null when there is no view and nothing is cached. A missing id is searched again on every
     * call because null is never stored. The cast is unchecked, so asking for the wrong type fails
     * with a ClassCastException where the result is used.
     */
    @Suppress("UNCHECKED_CAST")
    open fun <T : View> getCachedView(@IdRes id: Int): T? {
        return (cachedViews[id] ?: view?.findViewById<View>(id)?.also { cachedViews[id] = it }) as T?
    }

    /**
     * Switches the divider colour and all readout text appearances between the active look and the
     * grey look. The empty-data callback calls this with the inverse of its flag.
     */
    open fun applyValueStyles(active: Boolean) {
        if (active) {
            getCachedView<View>(R.id.valueDivider)!!.setBackgroundResource(R.color.fixed_grey_800)
            getCachedView<TextView>(R.id.chartUsedTotalValueTextView)!!.setTextAppearance(R.style.ArchTextAppearance_Footnote_DarkGrey)
            getCachedView<TextView>(R.id.chartSoldTotalValueTextView)!!.setTextAppearance(R.style.ArchTextAppearance_Footnote_DarkGrey)
            getCachedView<TextView>(R.id.chartUsedSelectedValueTextView)!!.setTextAppearance(R.style.ArchTextAppearance_H2_Bold_Primary)
            getCachedView<TextView>(R.id.chartUsedSelectedTimeTextView)!!.setTextAppearance(R.style.ArchTextAppearance_S3_Bold)
            getCachedView<TextView>(R.id.chartSoldSelectedValueTextView)!!.setTextAppearance(R.style.ArchTextAppearance_H2_Bold_Secondary)
            getCachedView<TextView>(R.id.chartSoldSelectedTimeTextView)!!.setTextAppearance(R.style.ArchTextAppearance_S3_Bold)

            getCachedView<TextView>(R.id.chartUsedSelectedValueUnit)!!.setTextAppearance(R.style.ArchTextAppearance_C2)
            getCachedView<TextView>(R.id.chartSoldSelectedValueUnit)!!.setTextAppearance(R.style.ArchTextAppearance_C2)
        } else {
            getCachedView<View>(R.id.valueDivider)!!.setBackgroundResource(R.color.fixed_grey_disable)
            getCachedView<TextView>(R.id.chartUsedTotalValueTextView)!!.setTextAppearance(R.style.ArchTextAppearance_Footnote_Grey)
            getCachedView<TextView>(R.id.chartSoldTotalValueTextView)!!.setTextAppearance(R.style.ArchTextAppearance_Footnote_Grey)
            getCachedView<TextView>(R.id.chartUsedSelectedValueTextView)!!.setTextAppearance(R.style.ArchTextAppearance_H2_Bold_Grey)
            getCachedView<TextView>(R.id.chartUsedSelectedTimeTextView)!!.setTextAppearance(R.style.ArchTextAppearance_S3_Bold_Grey)
            getCachedView<TextView>(R.id.chartSoldSelectedValueTextView)!!.setTextAppearance(R.style.ArchTextAppearance_H2_Bold_Grey)
            getCachedView<TextView>(R.id.chartSoldSelectedTimeTextView)!!.setTextAppearance(R.style.ArchTextAppearance_S3_Bold_Grey)

            getCachedView<TextView>(R.id.chartUsedSelectedValueUnit)!!.setTextAppearance(R.style.ArchTextAppearance_C2_Grey)
            getCachedView<TextView>(R.id.chartSoldSelectedValueUnit)!!.setTextAppearance(R.style.ArchTextAppearance_C2_Grey)
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // タイトル入れ
        getCachedView<TextView>(androidx.media.R.id.title)!!.setText(R.string.device_smeter_consumption)

        // 日付ピッカー
        setDatePickerView(view.findViewById<DeviceDetailDatePickerView>(R.id.datePickerView))

        logViewItem(navArgs.deviceUuid, NDDeviceModel.SMART_METER, BaseDetailFragment.DetailStyle.Bar)
        // ChartWrapper
        chartWrapper = getCachedView<PowerConsumptionChartWrapper>(R.id.barChartWrapper)!!.also {
            // Receives the selected used and sold entries, and either may be null. Both are stored
            // in the view model. Each side shows its value and its minTime to maxTime span, or
            // "--" in both fields when its entry is null.
            it.chartView.twoWaySelectionCallback = { used, sold ->
                viewModel.consumedData = used
                viewModel.soldData = sold

                getCachedView<TextView>(R.id.chartUsedSelectedValueTextView)!!.text = used?.let {
                    // The let block sets the time label as a side effect. Its last expression
                    // gives the value text assigned above.
                    getCachedView<TextView>(R.id.chartUsedSelectedTimeTextView)!!.text = String.format("%s - %s", timeFormat.format(it.minTime), timeFormat.format(it.maxTime))
                    it.value2.toDisplayString()
                } ?: run {
                    getCachedView<TextView>(R.id.chartUsedSelectedTimeTextView)!!.text = "--"
                    "--"
                }

                getCachedView<TextView>(R.id.chartSoldSelectedValueTextView)!!.text = sold?.let {
                    getCachedView<TextView>(R.id.chartSoldSelectedTimeTextView)!!.text = String.format("%s - %s", timeFormat.format(it.minTime), timeFormat.format(it.maxTime))
                    // Sold amounts are shown as magnitudes, so a value2 of -2.5 is displayed as a
                    // formatted 2.5.
                    abs(it.value2).toDisplayString()
                } ?: run {
                    getCachedView<TextView>(R.id.chartSoldSelectedTimeTextView)!!.text = "--"
                    "--"
                }
            }
        }

        // スクロールView
        setInterceptScrollView(view.findViewById<InterceptableScrollView>(R.id.interceptScrollView))

        // A true flag hides the footer background, text and icon and greys the readouts. A false
        // flag shows the footer and restores the active styles.
        getCachedView<PowerConsumptionChartWrapper>(R.id.barChartWrapper)!!.emptyDataCallback = { visible ->
            getCachedView<View>(R.id.footerBackground)!!.isVisible = !visible
            getCachedView<TextView>(R.id.footerText)!!.isVisible = !visible
            getCachedView<ImageView>(R.id.footerIcon)!!.isVisible = !visible
            applyValueStyles(!visible)
        }

        // アクティビティリスナー
        viewModel.resultLiveData.observe(viewLifecycleOwner, MultiCaseObserver(this, 0))
        viewModel.observeDeviceExist(navArgs.deviceUuid, null).observe(viewLifecycleOwner, activityListener)
        // 表記入れ
        view.findViewById<TextView>(R.id.footerText)!!.setText(R.string.str_detail_smart_meter_description)
    }
}
