package barchart

import chart2.ChartBarPoint
import chart2.MergedVirtualBar

/**
 * One bar of the smart-meter daily report: at [time], [value] drawn, with the electricity [consumed]
 * (bought) and [sold] in that slot (null when there is no reading).
 */
class UsageBarPoint(
    val time: Long,
    val value: Double,
    val consumed: Double?,
    val sold: Double?,
) : ChartBarPoint {
    override val value2: Double get() = value
    override val timestamp: Long get() = time
    override val minTime: Long get() = time
    override val maxTime: Long get() = time + SLOT
    override val labelFormatter: MergedVirtualBar? get() = null

    companion object {
        /** A bar spans an hour. */
        const val SLOT = 60 * 60 * 1000L
    }
}
