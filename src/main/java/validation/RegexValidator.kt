/*
 * Accepts a value only when the whole string matches pattern. The pattern is compiled again on
 * each call, so changes to it take effect at once.
 */
package validation

open class RegexValidator(private var message: String, var pattern: String) : Validator {

    override fun isValid(value: String): Boolean {
        return Regex(pattern).matches(value)
    }

    final override fun getMessage(): String = message
}
