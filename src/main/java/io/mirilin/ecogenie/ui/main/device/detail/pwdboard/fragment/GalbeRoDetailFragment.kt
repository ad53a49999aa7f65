/*
 * Shows one channel's detail screen: a bar chart of a day's values, with readouts for the day's
 * total and for the tapped bar. A date choice comes in through onDateSelected, which clears the
 * readouts and passes the timestamp to the view model through setDeviceId. The view model's
 * chartData LiveData then feeds onChartDataChanged, which fills the title, total, tap callback,
 * empty-state styling and chart. The channel picker bottom sheet switches the channel and replays
 * onDateSelected with the stored timestamp.
 */
package io.mirilin.ecogenie.ui.main.device.detail.pwdboard.fragment

import util.setStartOfDay
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import chart2.ChartBarPoint
import io.mirilin.ecogenie.ui.main.device.detail.BaseDetailFragment
import io.mirilin.ecogenie.architecture.ui.fragment.showBottomSheetDialog
import io.mirilin.ecogenie.ui.component.chart.PowerConsumptionChartWrapper
import ui.pwdboard.GalbeRoDetailFragmentArgs
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.ui.main.device.detail.pwdboard.fragment.picker.ChannelPickerView
import io.mirilin.ecogenie.ui.main.device.detail.pwdboard.fragment.picker.ChannelPickerViewModel
import io.mirilin.ecogenie.ui.main.device.detail.view.DeviceDetailDatePickerView
import java.text.SimpleDateFormat
import java.util.Calendar
import io.mirilin.ecogenie.ui.powerreport.formatValue

/**
 * 通道的详情页面
 *
 */
class GalbeRoDetailFragment : devicedetail.BaseChartDetailFragment() {
    override val layoutResId: Int = R.layout.fragment_pwd_channel_detail

    override val menuResId: Int?
        get() = null

    /**
     * Assigned in onViewCreated before chartData is observed, so the first data delivery already
     * finds it set.
     */
    private lateinit var titleTextView: TextView
    /**
     * These getters look the view up on every access through requireView(), so they work only
     * while the fragment has a view and throw outside that window.
     */
    private val chartSelectedValueTextView: TextView get() = requireView().findViewById(R.id.chartSelectedValueTextView)
    private val chartSelectedTimeTextView: TextView get() = requireView().findViewById(R.id.chartSelectedTimeTextView)
    private val chartTotalValueTextView: TextView get() = requireView().findViewById(R.id.chartTotalValueTextView)
    private val chartSelectedValueDivider: TextView get() = requireView().findViewById(R.id.chartSelectedValueDivider)
    private val chartSelectedValueUnit: TextView get() = requireView().findViewById(R.id.chartSelectedValueUnit)
    /**
     * Unlike the other lookups this uses view?, so it yields null instead of throwing when there
     * is no view.
     */
    private val barChartWrapper: PowerConsumptionChartWrapper? get() = view?.findViewById(R.id.barChartWrapper)
    private val footerBackground: View get() = requireView().findViewById(R.id.footerBackground)
    private val footerText: TextView get() = requireView().findViewById(R.id.footerText)
    private val footerIcon: View get() = requireView().findViewById(R.id.footerIcon)

    private val viewModel by viewModels<GalbeRoDetailViewModel>()

    /**
     * Formats bar bounds as 24-hour time in the default time zone, e.g. "13:05".
     */
    @SuppressLint("SimpleDateFormat")
    private val timeFormat = SimpleDateFormat("HH:mm")

    private val navArgs: GalbeRoDetailFragmentArgs by navArgs()

    /**
     * Resetting to "--" keeps the previous day's numbers from showing while the new data loads.
     */
    override fun onDateSelected(timestamp: Long) {
        chartSelectedValueTextView.text = "--"
        chartSelectedTimeTextView.text = "--"
        chartTotalValueTextView.text = "--"

        viewModel.setDeviceId(timestamp)
    }

    fun onChartDataChanged(chartData: List<ChartBarPoint>) {
        titleTextView.text = viewModel.currentChannel?.channelName ?: ""
        // On an empty list the total keeps its current text, which is "--" after onDateSelected;
        // for values 1.5, 2.0 and 0.5 the sum 4.0 goes to formatValue.
        if (chartData.isNotEmpty()) {
            val totalValue: String = formatValue(chartData.sumOf { it.value2 })
            chartTotalValueTextView.text =
                totalValue
        }
        val chartView = barChartWrapper?.chartView

        // Replaced on every data change; a null selection leaves the last readout in place.
        chartView?.twoWaySelectionCallback = { selectData, clickAction ->
            selectData?.let { // 点击图表拿到选中的值
                chartSelectedValueTextView.text =
                    formatValue(it.value2)
                // A bar spanning 13:00 to 13:15 reads "13:00 - 13:15".
                chartSelectedTimeTextView.text =
                    String.format("%s - %s", timeFormat.format(it.minTime), timeFormat.format(it.maxTime))
            }
        }

        barChartWrapper?.run {
            // Empty data hides the footer and switches the readouts to grey styles; data shows the
            // footer and restores the normal styles.
            emptyDataCallback = { isEmpty ->
                footerBackground
                    .setVisibility(if (isEmpty) View.GONE else View.VISIBLE)
                footerText
                    .setVisibility(if (isEmpty) View.GONE else View.VISIBLE)
                footerIcon
                    .setVisibility(if (!isEmpty) View.VISIBLE else View.GONE)
                if (isEmpty) {
                    chartSelectedTimeTextView
                        .setTextAppearance(R.style.ArchTextAppearance_S2_Bold_Grey)
                    chartSelectedValueTextView
                        .setTextAppearance(R.style.ArchTextAppearance_H2_Bold_Grey)
                    chartSelectedValueDivider
                        .setTextAppearance(R.style.ArchTextAppearance_H2_Bold_Grey)
                    chartTotalValueTextView
                        .setTextAppearance(R.style.ArchTextAppearance_H2_Bold_Grey)
                    chartSelectedValueUnit
                        .setTextAppearance(R.style.ArchTextAppearance_C2_Grey)
                } else {
                    chartSelectedTimeTextView
                        .setTextAppearance(R.style.ArchTextAppearance_S2_Bold)
                    chartSelectedValueTextView
                        .setTextAppearance(R.style.ArchTextAppearance_H2_Bold_Primary)
                    chartSelectedValueDivider
                        .setTextAppearance(R.style.ArchTextAppearance_H2_Bold)
                    chartTotalValueTextView
                        .setTextAppearance(R.style.ArchTextAppearance_H2_Bold)
                    chartSelectedValueUnit
                        .setTextAppearance(R.style.ArchTextAppearance_C2)
                }
            }
            // A local copy lets the null check smart-cast, which the chartView val from outside
            // the lambda also allows.
            val chartView2 = chartView
            if (chartView2 != null) {
                val calendar = Calendar.getInstance()
                // The chart's start time is the start of the day holding the first point, so bars
                // line up against midnight of that day.
                calendar.setStartOfDay(chartData.firstOrNull()?.timestamp)
                chartView2.setChartData(chartData, startTime = calendar.timeInMillis)
            }
        }

    }

    fun showChannelPicker() {
        // The picker gets the view model's channel list, or an empty list when it is null.
        showBottomSheetDialog<ChannelPickerView, ChannelPickerViewModel> { vm ->
            vm.channels = this.viewModel.channels ?: emptyList()
            vm.onChannelSelected = {
                if (it != this.viewModel.currentChannel) {
                    // 切换通道
                    this.viewModel.applyChannel(it)
                    // This reloads only when a different channel is picked, for the stored date,
                    // with the readouts reset as a new date resets them.
                    this.viewModel.selectedDeviceId?.let { onDateSelected(it) }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The date picker is handed to the base class first, then set to the timestamp from the
        // navigation arguments.
        setDatePickerView(view.findViewById(R.id.datePickerView))
        getDatePickerView()?.currentTimestamp = navArgs.time

        // The base class uses this wrapper, which is null if the layout has no barChartWrapper.
        chartWrapper = barChartWrapper

        setInterceptScrollView(view.findViewById(R.id.interceptScrollView))

        titleTextView = view.findViewById(R.id.title)
        view.findViewById<ImageView>(R.id.dropMenuView).setOnClickListener {
            showChannelPicker()
        }
        // 获取图表数据
        viewModel.chartData.observe(viewLifecycleOwner) {
            onChartDataChanged(it)
        }

        // Watches whether the device with the navigated UUID still exists and reports to
        // activityListener.
        viewModel.observeDeviceExist(navArgs.deviceUuid, null).observe(viewLifecycleOwner, activityListener)

        view.findViewById<TextView>(R.id.footerText)
            .setText(R.string.str_detail_smart_meter_description)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
