/*
 * Declares a generic interface whose companion holds the Condition and Comparison enums used by
 * validation code.
 */
package io.mirilin.ecogenie.architecture.ui.inputtext.validation

interface Verifiable<T> {
    companion object {
        enum class Condition {
            AND,
            OR,
        }

        enum class Comparison {
            EQ,
            LT,
            GT,
            LE,
            GE,
        }
    }
}
