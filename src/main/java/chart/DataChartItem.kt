package chart

import chart2.ChartBarPoint
import chart2.MergedVirtualBar
import io.mirilin.product.ecogenie.services.device.model.v1.hitsorical.HistoricalDataSets

class DataChartItem(val startTime: Long, private val endTime: Long, private val timestamp: Long, data: HistoricalDataSets.HistoricalData) : ChartBarPoint {
    /**
     * Converted to Double once at construction, so getValue2 returns this copy instead of reading
     * data again.
     */
    private val value = data.getValue().toDouble()

    override fun getValue2(): Double {
        return value
    }

    /**
     * Data bars carry no label formatter.
     */
    override fun getLabelFormatter(): MergedVirtualBar? {
        return null
    }

    override fun getMinTime(): Long {
        return startTime
    }

    override fun getMaxTime(): Long {
        return endTime
    }

    override fun getTimestamp(): Long {
        return timestamp
    }
}
