/*
 * Accepts a string whose UTF-8 encoding is at most 32 bytes, and returns the fixed message for
 * failures.
 */
package validation

import io.mirilin.ecogenie.architecture.ui.inputtext.validation.Verifiable

class ByteLengthValidator(private val message: String) : Validator {

    private val maxBytes = 32
    private val comparison = Verifiable.Companion.Comparison.LE

    override fun isValid(value: String): Boolean {
        // This counts encoded bytes, not characters. 'é' takes two bytes, so sixteen of them reach
        // the limit exactly and still pass.
        val length = value.toByteArray(Charsets.UTF_8).size
        // comparison is fixed to LE, so only that branch is taken.
        return when (comparison) {
            Verifiable.Companion.Comparison.EQ -> length == maxBytes
            Verifiable.Companion.Comparison.LT -> length < maxBytes
            Verifiable.Companion.Comparison.LE -> length <= maxBytes
            Verifiable.Companion.Comparison.GE -> length >= maxBytes
            Verifiable.Companion.Comparison.GT -> length > maxBytes
        }
    }

    override fun getMessage(): String = message
}
