/*
 * Turns two consecutive historical records into a chart bar spanning the first record's time to
 * the next record's time, with a value.
 */
package io.mirilin.ecogenie.ui.component.chart

import chart2.ChartBarPoint
import chart2.MergedVirtualBar
import io.mirilin.product.ecogenie.services.device.model.v1.hitsorical.HistoricalDataSets.HistoricalData

class HistoricalChartPoint(data: HistoricalData, nextData: HistoricalData, value: Double) : ChartBarPoint {
    val startTime = data.time
    val endTime = nextData.time
    override val timestamp: Long = data.time
    override val value2: Double = value
    /**
     * Unlike HistoricalChartBucketPoint, this point supplies no MergedVirtualBar.
     */
    override val labelFormatter: MergedVirtualBar?
        get() = null

    override val minTime: Long
        get() = startTime

    override val maxTime: Long
        get() = endTime
}
