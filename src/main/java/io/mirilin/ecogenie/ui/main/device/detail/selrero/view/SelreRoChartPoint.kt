package io.mirilin.ecogenie.ui.main.device.detail.selrero.view

import chart2.MergedVirtualBar

/**
 * Chart point covering one time span, from minTime to maxTime, with a single value and status.
 */
internal class SelreRoChartPoint(
        private val sessionId: Long?,
        private val minTime: Long,
        private val maxTime: Long,
        private val value: Double,
        private val status: SelreRoChartView.Companion.Status) : SelreRoChartView.ChartDataPoint {

    /**
     * A point's timestamp is always the start of its span.
     */
    private val timestamp = minTime

    override fun getSessionId(): Long? {
        return sessionId
    }

    override fun getTimestamp(): Long {
        return timestamp
    }

    override fun getMinTime(): Long {
        return minTime
    }

    override fun getMaxTime(): Long {
        return maxTime
    }

    override fun getValue2(): Double {
        return value
    }

    override fun getStatus(): SelreRoChartView.Companion.Status {
        return status
    }

    /**
     * No custom label formatting for these points.
     */
    override fun getLabelFormatter(): MergedVirtualBar? {
        return null
    }

}
