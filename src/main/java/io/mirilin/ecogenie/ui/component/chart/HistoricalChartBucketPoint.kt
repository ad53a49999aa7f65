/*
 * Turns two consecutive historical records into a chart bar spanning the first record's time to
 * the next's, carrying a value and a MergedVirtualBar from valueDiff and timestamps as its label
 * formatter.
 */
package io.mirilin.ecogenie.ui.component.chart

import chart2.ChartBarPoint
import chart2.MergedVirtualBar
import io.mirilin.product.ecogenie.services.device.model.v1.hitsorical.HistoricalDataSets.HistoricalData

class HistoricalChartBucketPoint(
    data: HistoricalData,
    nextData: HistoricalData,
    value: Double,
    valueDiff: Double,
    private val timestamps: List<Long>) : ChartBarPoint {
    val startTime = data.time
    val endTime = nextData.time
    override val timestamp: Long = data.time
    override val value2: Double = value

    /**
     * Built once at construction, so every read of labelFormatter returns this same instance.
     */
    private val bucket: MergedVirtualBar = MergedVirtualBar(valueDiff, timestamps)


    override val minTime: Long
        get() = startTime

    override val maxTime: Long
        get() = endTime

    override val labelFormatter: MergedVirtualBar?
        get() = bucket
}
