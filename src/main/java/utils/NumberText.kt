package utils

import java.text.NumberFormat

/** A whole number as the user reads it, grouped by the locale (2500 -> "2,500"); "--" when missing. */
fun formatNumber(value: Number?): String = value?.let { NumberFormat.getIntegerInstance().format(it) } ?: "--"
