/*
 * Shows a smart meter's power history for one selected day as a zoomable line chart, with a date
 * picker and labels for the selected, highest and lowest values. onCreate seeds the
 * activity-scoped RealTimeViewModel with a start time taken from the navigation args, and
 * onViewCreated binds the views to that view model's LiveData and flows. The zoom buttons only
 * change the scale held in the view model. The scale flow collector then rebuilds the chart's axis
 * and moves its visible window. Because the view model belongs to the activity, its selected time
 * and scale outlive this fragment's view.
 */
package io.mirilin.ecogenie.ui.main.device.detail.smartmeter.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import clicks.ActionClickListener
import devicedetail.args.ClickDispatcher
import app.detail2.RealTimeFragmentArgs
import devicedetail.BaseChartDetailFragment as RealTimeFragmentBase
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.ui.component.InterceptableScrollView
import io.mirilin.ecogenie.ui.component.chart.InstantPowerChartWrapper
import io.mirilin.ecogenie.ui.main.device.detail.BaseDetailFragment
import io.mirilin.ecogenie.ui.main.device.detail.smartmeter.data.ScaleType
import io.mirilin.ecogenie.ui.main.device.detail.smartmeter.viewmodel.RealTimeViewModel
import io.mirilin.ecogenie.ui.main.device.detail.view.DeviceDetailDatePickerView
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel
import java.text.SimpleDateFormat
import java.util.Calendar
import kotlinx.coroutines.launch
import util.setStartOfDay

class RealTimeFragment : RealTimeFragmentBase() {
    override val menuResId: Int? = null
    override val layoutResId: Int = R.layout.fragment_sm_real_time
    override val layoutOverride: Int? = 14

    /**
     * A picked date only updates the selected time in the view model; loading that day's data is
     * left to the observers of the selected time.
     */
    override var onDateSelectedHandler: (Long) -> Unit = {
        viewModel.setSelectedTime(it)
    }

    /**
     * Requests the day's power data with fromCache set to false, so a fresh load is asked for. The
     * returned LiveData is observed by activityListener only while the view is alive.
     */
    override fun onDateSelected(selectedDate: Long) {
        viewModel.getDailyPowerData(
            deviceUuid = args.deviceUuid, selectedDate, fromCache = false
        ).observe(viewLifecycleOwner, activityListener)
    }

    override fun setDatePickerView(view: DeviceDetailDatePickerView?) {
        super.setDatePickerView(view)
        // These are assigned after the super call, so they replace anything the base class sets on
        // the same picker.
        view?.onDateSelectedHandler = {
            viewModel.setSelectedTime(it)
        }
        view?.clickListener = ActionClickListener(this, 4)
    }

    val args: RealTimeFragmentArgs by navArgs()
    /**
     * Shared with every fragment of the same activity that asks for RealTimeViewModel, so scale
     * and selected time are not reset when this view is rebuilt.
     */
    val viewModel: RealTimeViewModel by activityViewModels()

    @SuppressLint("SimpleDateFormat")
    private val timeFormat = SimpleDateFormat("HH:mm:ss")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel.getNotificationRule(args.deviceUuid)

        // A positive endTime from the args wins; an endTime of 0 or below falls back to the
        // current time.
        viewModel.setSelectedTime(if (args.endTime > 0) args.endTime else System.currentTimeMillis())
        viewModel.removeAncientHistory(args.deviceUuid)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // findViewById returns a platform type here, so a missing title view throws at setText
        // instead of being skipped like the ?.-guarded chart lookups below.
        requireView().findViewById<TextView>(androidx.media.R.id.title).setText(R.string.device_smeter_power_history)

        logViewItem(args.deviceUuid, NDDeviceModel.SMART_METER, BaseDetailFragment.DetailStyle.Line)

        setDatePickerView(view.findViewById(R.id.datePickerView))
        // The value goes to the picker that was just passed into setDatePickerView and read back
        // through the base class.
        getDatePickerView()?.minDateInDays = 14

        setInterceptScrollView(view.findViewById<InterceptableScrollView>(R.id.interceptScrollView))

        requireView().findViewById<ImageView>(R.id.buttonZoomIn).setOnClickListener {
            viewModel.increaseCurrentScale()
        }
        requireView().findViewById<ImageView>(R.id.buttonZoomOut).setOnClickListener {
            viewModel.decreaseCurrentScale()
        }

        // This opens the landscape full-screen chart at the currently selected time.
        requireView().findViewById<TextView>(R.id.seeMoreTextView).setOnClickListener(ClickDispatcher(this, 7))

        // Launched in the view's lifecycleScope, so this collection ends with the view. It also
        // keeps running while the fragment is stopped.
        viewLifecycleOwner.lifecycleScope.launch {

            viewModel.getScaleTypeFlow().collect {
                val lineChartWrapper =
                    this@RealTimeFragment.view?.findViewById<InstantPowerChartWrapper>(R.id.lineChartWrapper)
                val realTimeLineChart = lineChartWrapper?.chartView
                // This collector runs in the view's lifecycleScope, but the chart may still be
                // absent. Emissions are then dropped.
                if (lineChartWrapper != null && realTimeLineChart != null) {
                    val currentScale = realTimeLineChart.scaleType
                    // Re-emitting the current scale does nothing, so the visible window only moves
                    // when the scale really changes.
                    if (currentScale != it) {
                        val newScale = it
                        realTimeLineChart.scaleType = newScale
                        realTimeLineChart.buildAxisTimestamps()
                        // The 30-minute and 3-hour scales label the axis with xAxisTimeFormat; all
                        // other scales use xAxisHourFormat.
                        realTimeLineChart.currentXAxisTextFormat = if (newScale == ScaleType.MIN_30 || newScale == ScaleType.HOUR_3) {
                            realTimeLineChart.xAxisTimeFormat
                        } else {
                            realTimeLineChart.xAxisHourFormat
                        }
                        // One axis slot per second of the interval plus one extra minute. For
                        // example, intervalInMinutes 30 gives (30+1)*60 = 1860 slots, and
                        // xInterval becomes drawWidth / 1859.
                        realTimeLineChart.xAxisCount = (newScale.intervalInMinutes + 1) * 60
                        realTimeLineChart.xInterval = realTimeLineChart.drawWidth / (realTimeLineChart.xAxisCount - 1)

                        // Re-centre the visible range on the middle of the previous one, kept inside that day
                        val middleLine = currentScale.intervalInMinutes * 60000L / 2 + realTimeLineChart.currentStartTime
                        // Example: old scale 30 min with the start at 10:00 gives a middle of
                        // 10:15. A new 180-min scale then gives a start of 08:45 and an end of
                        // 11:45.
                        var newStart = middleLine - newScale.intervalInMinutes * 60 * 1000 / 2L
                        var newEnd = newStart + newScale.intervalInMinutes * 60 * 1000

                        val todayCal = Calendar.getInstance()
                        // The day bounds come from the middle of the old window, not from its
                        // start, so a window that straddles midnight is kept on the day holding
                        // most of it.
                        todayCal.setStartOfDay(middleLine)
                        val todayStart = todayCal.timeInMillis
                        val dayEnd = todayStart + realTimeLineChart.oneDay

                        // Example: middle 23:30 with a 180-min scale gives an end of 01:00, which
                        // is clamped to 24:00 with a start of 21:00. The start clamp below runs
                        // last, so the window never begins before todayStart.
                        if (newEnd > dayEnd) {
                            newEnd = dayEnd
                            newStart = newEnd - newScale.intervalInMinutes * 60 * 1000L
                        }

                        if (newStart < todayStart) {
                            newStart = todayStart
                            newEnd = newStart + newScale.intervalInMinutes * 60 * 1000L
                        }

                        realTimeLineChart.currentStartTime = newStart
                        realTimeLineChart.currentEndTime = newEnd

                        // The range is rebuilt from the new start and the chart is invalidated so
                        // it redraws with the new axis.
                        realTimeLineChart.buildTimeRange(realTimeLineChart.currentStartTime)
                        realTimeLineChart.invalidate()
                    }
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {

            // historyCombineFlow only enables or disables the zoom-in button;
            // historyCombineFlowAlt does the same for zoom-out.
            viewModel.historyCombineFlow.collect {
                requireView().findViewById<ImageView>(R.id.buttonZoomIn).isEnabled = it
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.historyCombineFlowAlt.collect {
                requireView().findViewById<ImageView>(R.id.buttonZoomOut).isEnabled = it
            }
        }

        // Each history emission sets the selection callback again and hands the new data to the
        // chart. A missing chart wrapper makes the whole update a no-op.
        viewModel.getDeviceHistory().observe(viewLifecycleOwner, { history ->
            requireView().findViewById<InstantPowerChartWrapper>(R.id.lineChartWrapper)?.chartView?.apply {
                selectionCallback = { time, _, point ->
                    requireView().findViewById<TextView>(R.id.chartSelectedValueTextView).text =
                        String.format("%d", point.value2.toInt())
                    requireView().findViewById<TextView>(R.id.chartSelectedTimeTextView).text =
                        String.format("%s", timeFormat.format(time))
                }
                rawData = history
            }
        })

        // The wrapper reports empty data here. Empty data hides the footer, the highest and lowest
        // rows and the see-more link, and greys the selected time and value; data present restores
        // them.
        requireView().findViewById<InstantPowerChartWrapper>(R.id.lineChartWrapper)?.emptyDataCallback = { isEmpty ->
            val visibility = if (isEmpty) View.GONE else View.VISIBLE
            requireView().findViewById<View>(R.id.footerBackground).visibility = visibility
            requireView().findViewById<TextView>(R.id.footerText).visibility = visibility
            requireView().findViewById<ImageView>(R.id.footerIcon).visibility = visibility
            requireView().findViewById<View>(R.id.bottomDivider).visibility = visibility

            requireView().findViewById<TextView>(R.id.highestTitleTextView).visibility = visibility
            requireView().findViewById<TextView>(R.id.chartHighestValueTextView).visibility = visibility
            requireView().findViewById<TextView>(R.id.chartHighestValueUnitTextView).visibility = visibility

            requireView().findViewById<TextView>(R.id.highestSoldTitleTextView).visibility = visibility
            requireView().findViewById<TextView>(R.id.chartHighestSoldValueTextView).visibility = visibility
            requireView().findViewById<TextView>(R.id.chartHighestSoldValueUnitTextView).visibility = visibility
            requireView().findViewById<TextView>(R.id.seeMoreTextView).visibility = visibility

            if (!isEmpty) {
                requireView().findViewById<TextView>(R.id.chartSelectedTimeTextView).setTextAppearance(R.style.ArchTextAppearance_S2_Bold)
                requireView().findViewById<TextView>(R.id.chartSelectedValueTextView).setTextAppearance(R.style.ArchTextAppearance_H2_Bold_Primary)
                requireView().findViewById<TextView>(R.id.chartSelectedValueUnitTextView).setTextAppearance(R.style.ArchTextAppearance_C2)
            } else {
                requireView().findViewById<TextView>(R.id.chartSelectedTimeTextView).setTextAppearance(R.style.ArchTextAppearance_S2_Bold_Grey)
                requireView().findViewById<TextView>(R.id.chartSelectedValueTextView).setTextAppearance(R.style.ArchTextAppearance_H2_Bold_Grey)
                requireView().findViewById<TextView>(R.id.chartSelectedValueUnitTextView).setTextAppearance(R.style.ArchTextAppearance_C2_Grey)
            }
        }

        viewModel.getMaxPower().observe(viewLifecycleOwner, {
            // A null or non-Double value shows 0; a Double is truncated, so 1234.9 shows as 1234.
            val value = when (it) {
                !is Double -> 0
                else -> it.toInt()
            }
            requireView().findViewById<TextView>(R.id.chartHighestValueTextView).text = String.format("%d", value)
        })

        // The minimum power fills the chartHighestSoldValueTextView row, using the same
        // 0-or-truncate rule as the maximum.
        viewModel.getMinPower().observe(viewLifecycleOwner, {
            val value = when (it) {
                !is Double -> 0
                else -> it.toInt()
            }
            requireView().findViewById<TextView>(R.id.chartHighestSoldValueTextView).text = String.format("%d", value)
        })

        // A newly selected time moves the date picker and loads that day.
        viewModel.getSelectedTime().observe(viewLifecycleOwner, RealTimeChartObserver(this, 1))
        // A second observer on the same LiveData. A null time is ignored, so the label keeps its
        // previous text.
        viewModel.getSelectedTime().observe(viewLifecycleOwner, {
            if (it != null) {
                requireView().findViewById<TextView>(R.id.chartSelectedTimeTextView).text = String.format("%s", timeFormat.format(it))
            }
        })
    }
}
