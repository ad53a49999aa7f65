/*
 * Accepts a string that parses as an Int within rangeMin to rangeMax inclusive. Empty or
 * unparsable input fails.
 */
package validation

class IntRangeValidator(val rangeMin: Int, val rangeMax: Int, private val message: String) : Validator {


    override fun isValid(value: String): Boolean {
        return try {
            if (value.isNotEmpty()) {
                val bright: Int = value.toInt()
                // With range 0..100, "100" passes and "101" fails. "1e2" throws
                // NumberFormatException and fails via the catch.
                return rangeMin <= bright && bright <= rangeMax
            }
            false
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            false
        }
    }

    override fun getMessage(): String = message
}
