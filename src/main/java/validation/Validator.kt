/*
 * Input check contract. isValid tests a string, and getMessage returns the message tied to the
 * check.
 */
package validation

interface Validator {
    fun isValid(value: String): Boolean
    fun getMessage(): String
}
