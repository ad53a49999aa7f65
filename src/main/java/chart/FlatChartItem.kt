package chart

import chart2.ChartBarPoint
import chart2.MergedVirtualBar
import com.google.mlkit.common.sdkinternal.TimeRangeUtils

/**
 * A zero-valued bar whose only content is its label formatter; DataChartItem is the reverse, with
 * a value and no formatter.
 */
class FlatChartItem(val startTime: Long, private val endTime: Long, private val timestamp: Long) :
    ChartBarPoint {
    private val point = MergedVirtualBar(0.0, TimeRangeUtils.ofDuration(1800000L))

    override fun getValue2(): Double {
        return 0.0
    }

    override fun getLabelFormatter(): MergedVirtualBar? {
        return point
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
