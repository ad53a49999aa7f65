package chart2

/**
 * Extends ChartPoint with a time range given by minTime and maxTime.
 */
interface ChartBarPoint : ChartPoint {
    val labelFormatter : MergedVirtualBar?
    val minTime : Long
    val maxTime : Long
    val midTime : Long get() = (minTime + maxTime) / 2
}
