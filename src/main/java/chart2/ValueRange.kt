package chart2

/**
 * A chart point with an optional minimum and maximum.
 */
interface ValueRange : ChartPoint {
    fun getMin(): Double?
    fun getMax(): Double?
}
