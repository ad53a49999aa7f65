/*
 * Shows a two-way bar chart over a 16-hour raw window whose start is held between 04:00 and 08:00
 * of the data's day. filterRawData keeps only the points that lie fully inside the window from
 * initStartTime. onChartDataUpdated takes the day from the first positive point and derives the
 * start-time bounds from it.
 */
package io.mirilin.ecogenie.ui.powerreport.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import io.mirilin.ecogenie.ui.component.chart.ScrollableTwoWayBarChartView2
import chart2.ChartBarPoint
import java.text.SimpleDateFormat
import java.util.Calendar

@SuppressLint("SimpleDateFormat")
open class SolarPowerReportBarChartView(context: Context, set: AttributeSet?) :
    ScrollableTwoWayBarChartView2(
        context,
        set
    ) {

    override var xAxisHourFormat: SimpleDateFormat = SimpleDateFormat("H")
    /**
     * Holds the current time, cut down to the hour and taken once at construction. It serves as
     * the day reference when the positive list is empty.
     */
    val nowCalendar: Calendar =
        Calendar.getInstance().apply {
            timeInMillis = System.currentTimeMillis()
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
    override val chartRawTimeLength: Int = 16

    override fun filterRawData(
        positive: List<ChartBarPoint>,
        negative: List<ChartBarPoint>?
    ) {
        // A point survives only if both minTime and maxTime lie within [initStartTime,
        // initStartTime + 16 hours], with both ends inclusive. A point that straddles either edge
        // is dropped.
        val timestampFilter = {
            chartData: ChartBarPoint ->
            (initStartTime <= chartData.minTime && chartData.minTime <= initStartTime + (chartRawTimeLength * oneHour)) && (initStartTime <= chartData.maxTime && chartData.maxTime <= initStartTime + (chartRawTimeLength * oneHour))
        }
        rawPosChartData =
            positive.filter {
                timestampFilter(it)
            } as ArrayList<ChartBarPoint>
        // A null negative list stays null.
        rawNegChartData = negative?.filter {
            timestampFilter(it)
        } as ArrayList<ChartBarPoint>?
    }

    override fun onChartDataUpdated(
        positive: List<ChartBarPoint>?,
        negative: List<ChartBarPoint>?
    ) {
        mMinY = 0.0
        // When the positive data is null, the bounds keep their earlier values.
        if (positive == null) {
            return
        }
        val tempCalendar = Calendar.getInstance()
        if (positive.isNotEmpty()) {
            tempCalendar.timeInMillis = positive.first().timestamp
        } else {
            tempCalendar.timeInMillis = nowCalendar.timeInMillis
        }

        tempCalendar.set(Calendar.MINUTE, 0)
        tempCalendar.set(Calendar.SECOND, 0)
        tempCalendar.set(Calendar.MILLISECOND, 0)
        tempCalendar.set(Calendar.MINUTE, 0)
        tempCalendar.set(Calendar.SECOND, 0)
        tempCalendar.set(Calendar.MILLISECOND, 0)
        // For example, a first point at 13:27 gives a lower bound of 04:00 that day and an upper
        // bound of 08:00.
        tempCalendar.set(Calendar.HOUR_OF_DAY, 4)

        startTimeLowerBound =
            tempCalendar.timeInMillis

        startTimeUpperBound =
            tempCalendar.timeInMillis + 4 * oneHour

        mMinY = 0.0
    }

}
