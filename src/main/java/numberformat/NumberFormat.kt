package numberformat

import java.math.BigDecimal
import java.math.RoundingMode

// How the device cards show readings: a fixed number of decimals, and "--" for a reading that is
// missing or not a number.

fun Number?.formatDecimal(scale: Int, mode: RoundingMode = RoundingMode.HALF_UP): String =
    this?.toString()?.toBigDecimalOrNull()?.setScale(scale, mode)?.toPlainString() ?: "--"

fun String?.formatDecimal(scale: Int, mode: RoundingMode = RoundingMode.HALF_UP): String =
    this?.toBigDecimalOrNull()?.setScale(scale, mode)?.toPlainString() ?: "--"

fun formatDecimal(value: String?, scale: Int): String = value.formatDecimal(scale)

fun String?.formatNumber(scale: Int): String = formatDecimal(scale)

fun String?.toDisplayText(scale: Int = 0): String = formatDecimal(scale)

fun String?.formatValue(): String = formatDecimal(1)

fun Float?.formatFloat(scale: Int = 0): String = formatDecimal(scale)

fun Double.toFloatRounded(scale: Int): Float = BigDecimal(toString()).setScale(scale, RoundingMode.HALF_UP).toFloat()

/**
 * The reading, scaled by [transform] (e.g. Wh to kWh), with [round] decimals; "--" when it is
 * missing or outside [minAvailable]..[maxAvailable].
 */
fun Number?.toDisplayString(
    round: Int = 1,
    maxAvailable: Double = Double.MAX_VALUE,
    minAvailable: Double = 0.0,
    transform: (Number) -> Double = { it.toDouble() },
): String {
    val value = this?.let(transform) ?: return "--"
    if (value.isNaN() || value < minAvailable || value > maxAvailable) return "--"
    return value.formatDecimal(round)
}
