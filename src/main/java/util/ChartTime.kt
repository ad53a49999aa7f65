package util

import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Calendar

// Day and number helpers of the detail charts and their view models.

/** Moves the calendar to [time] (when given) and then to 00:00:00.000 of that day. */
fun Calendar.setStartOfDay(time: Long?) {
    if (time != null) timeInMillis = time
    set(Calendar.HOUR_OF_DAY, 0)
    set(Calendar.MINUTE, 0)
    set(Calendar.SECOND, 0)
    set(Calendar.MILLISECOND, 0)
}

/** Whether [first] and [second] fall on the same local day; [calendar] is used as scratch. */
fun isSameDay(calendar: Calendar, first: Long, second: Long): Boolean {
    calendar.timeInMillis = first
    val year = calendar.get(Calendar.YEAR)
    val day = calendar.get(Calendar.DAY_OF_YEAR)
    calendar.timeInMillis = second
    return year == calendar.get(Calendar.YEAR) && day == calendar.get(Calendar.DAY_OF_YEAR)
}

/** This value with [digits] decimals, rounded by [mode]. */
fun Double.roundTo(digits: Int, mode: RoundingMode = RoundingMode.HALF_UP): Double =
    if (isNaN() || isInfinite()) this else BigDecimal(toString()).setScale(digits, mode).toDouble()

fun Float.roundTo(digits: Int, mode: RoundingMode = RoundingMode.HALF_UP): Float =
    if (isNaN() || isInfinite()) this else BigDecimal(toString()).setScale(digits, mode).toFloat()

/** A number in text cut (not rounded) to [numberOfCharacter] decimals, at most [maxValue]. */
fun String.truncate(numberOfCharacter: Int, maxValue: Double): String {
    val value = toBigDecimalOrNull() ?: return this
    return value.min(BigDecimal(maxValue.toString())).setScale(numberOfCharacter, RoundingMode.DOWN).toPlainString()
}

/** This Celsius temperature in Fahrenheit. */
fun Double.celsiusToFahrenheit(): Double = this * 9 / 5 + 32
