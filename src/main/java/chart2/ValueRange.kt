package chart2

/**
 * A chart point with an optional negative (minimum) and positive (maximum) value.
 */
interface ValueRange : ChartPoint {
    val negativeValue: Double?
    val positiveValue: Double?
}
