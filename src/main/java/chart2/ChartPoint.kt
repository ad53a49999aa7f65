/*
 * Common view of a chart point: a numeric value and a timestamp.
 */
package chart2

interface ChartPoint {
    val value2 : Double
    val timestamp : Long
}
