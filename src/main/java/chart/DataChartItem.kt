/*
 * Wraps one historical data sample as a chart bar whose height is the sample value converted to
 * Double, spanning startTime to endTime, with no label formatter.
 */
package chart

import chart2.ChartBarPoint
import chart2.MergedVirtualBar
import io.mirilin.product.ecogenie.services.device.model.v1.hitsorical.HistoricalDataSets

class DataChartItem(val startTime: Long, private val endTime: Long, override val timestamp: Long, data: HistoricalDataSets.HistoricalData) : ChartBarPoint {
    private val value = data.value.toDouble()

    override val value2: Double
        get() = value

    override val labelFormatter: MergedVirtualBar?
        get() = null

    override val minTime: Long
        get() = startTime

    override val maxTime: Long
        get() = endTime
}
