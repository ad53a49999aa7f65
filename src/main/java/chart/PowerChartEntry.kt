package chart

/**
 * One day of the weekly report: the electricity produced (or bought) and consumed (or sold) that day.
 */
data class PowerChartEntry(
    val timeInMillis: Long,
    val productionPower: Double,
    val consumptionPower: Double,
)
