package io.mirilin.ecogenie.architecture.extension

import java.math.BigDecimal
import java.math.BigInteger
import java.text.NumberFormat
import java.util.Locale

/**
 * Converts [String.query string] to [Map.key value] :
 *
 *     "param1=value1&param2=value2"
 *
 * will be converted to map :
 *
 *     param1=value1, param2=value2
 */
fun String.toKeyValueMap(): Map<String, String> {
    // Duplicate keys keep the last value, e.g. "a=1&a=2" gives a=2.
    return splitToSequence("&")
        .map { it.split("=", limit = 2) }
        .map { it[0] to it.getOrElse(1) { "" } }
        .toMap()
}


/**
 * Parse String to BigDecimal
 *
 * return null if is not numeric or invalid format
 */
fun String.parseNumber(): Number? {
    return try {
        // Locale.US fixes "," as grouping and "." as decimal, so "1,234.5" gives 1234.5 on any
        // device locale. Parsing stops at the first unusable character, so "12abc" gives 12.
        NumberFormat.getNumberInstance(Locale.US)
            .parse(this)!!
            .toString()
            .let(::BigDecimal)
    } catch (e: Exception) {
        // Any failure, including an empty string, is logged and turned into null.
        e.printStackTrace()
        null
    }
}

/**
 * Parse String to the type of [defValue]
 *
 * return [defValue] if is not numeric or invalid format, `null` if [defValue] is `null`
 */
fun <T : Number> String.parseNumberAs(defValue: T?): T? {
    return try {
        NumberFormat.getNumberInstance(Locale.US)
            .parse(this)!!
            .toString()
            .let(::BigDecimal)
            .let { bg ->
                defValue?.let { defValue ->
                    when (defValue) {
                        is Int -> bg.toInt()
                        is Float -> bg.toFloat()
                        is Double -> bg.toDouble()
                        is Long -> bg.toLong()
                        is BigInteger -> bg.toBigInteger()
                        else -> defValue
                    }
                } as? T
            }
    } catch (e: Exception) {
        e.printStackTrace()
        defValue
    }
}

/**
 * Parse String to Float with default value
 * @param defValue default value if the string is `null`, is not numeric or invalid format
 */
fun String?.parseFloatOr(defValue: Float) = this?.parseNumberAs(defValue) ?: defValue

fun String?.parseIntOr(defValue: Int) = this?.parseNumberAs(defValue) ?: defValue


/**
 * Parse String to Double
 *
 * return null if is not numeric or invalid format
 */
fun String.toDoubleOrNull(): Double? {
    return parseNumber()?.toDouble()
}

/**
 * Parse String to Float
 *
 * return null if is not numeric or invalid format
 */
fun String.toFloatOrNull(): Float? {
    return parseNumber()?.toFloat()
}

/**
 * Parse String to Int
 *
 * return null if is not numeric or invalid format
 */
fun String.toIntOrNull(): Int? {
    // Truncates, e.g. "2.9" gives 2.
    return parseNumber()?.toInt()
}
