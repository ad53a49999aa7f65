/*
 * Wraps one span of SelreRo chart data as a chart point. The start time serves as both timestamp
 * and minTime, the end time as maxTime, and the stored value is exposed as value2 with no label
 * formatter.
 */
package io.mirilin.ecogenie.ui.main.device.detail.selrero.view

import chart2.MergedVirtualBar

internal class SelreRoChartPoint(
        override val eventId: Long?,
        startTime: Long,
        endTime: Long,
        private val value: Double,
        override val status: SelreRoChartView.Companion.Status) : SelreRoChartView.ChartDataPoint {

    override val timestamp = startTime

    override val minTime: Long = startTime

    override val maxTime: Long = endTime

    override val value2: Double
        get() = value

    override val labelFormatter: MergedVirtualBar?
        get() = null

}
