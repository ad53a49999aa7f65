package io.mirilin.ecogenie.ui.powerreport

import chart2.ChartPoint
import numberformat.formatDecimal

// How the report screens show energy amounts (kWh): two decimals, "--" for no value.

fun formatValue(value: Double): String = value.formatDecimal(2)

fun Double.toDisplayText(): String = formatDecimal(2)

/** The amount a bar shows. */
fun barValue(point: ChartPoint): Double = point.value2
