/*
 * Plain chart point pairing a value with its timestamp, exposed through ChartPoint's value2 and
 * timestamp.
 */
package chart2

data class ChartData(@JvmField val value: Double, @JvmField val ts: Long) : ChartPoint {
    override val timestamp: Long = ts
    override val value2: Double = value

    override fun toString(): String {
        return StringBuilder("ChartData(value=").append(value).append(", ts=").append(ts).append(')').toString()
    }
}
