package chart2

/**
 * Extends ChartPoint with a time range given by getMinTime and getMaxTime.
 */
interface ChartBarPoint : ChartPoint {
    fun getLabelFormatter() : MergedVirtualBar
    fun getMinTime() : Long
    fun getMaxTime() : Long
}
