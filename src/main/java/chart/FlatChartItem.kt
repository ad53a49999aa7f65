/*
 * A zero-height chart bar spanning startTime to endTime, whose label formatter is a fixed
 * MergedVirtualBar created once per item.
 */
package chart

import chart2.ChartBarPoint
import chart2.MergedVirtualBar

class FlatChartItem(val startTime: Long, private val endTime: Long, override val timestamp: Long) :
    ChartBarPoint {
    private val point = MergedVirtualBar(0.0, listOf(1800000L))

    override val value2: Double
        get() = 0.0

    override val labelFormatter: MergedVirtualBar?
        get() = point

    override val minTime: Long
        get() = startTime

    override val maxTime: Long
        get() = endTime
}
