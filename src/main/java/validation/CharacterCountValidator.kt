/*
 * Accepts a string of at most 25 user-perceived characters, counted with a character
 * BreakIterator.
 */
package validation

import java.text.BreakIterator

class CharacterCountValidator(private val message: String) : Validator {
    private val maxChars = 25
    override fun isValid(value: String): Boolean {

        val iterator: BreakIterator = BreakIterator.getCharacterInstance()
        iterator.setText(value)

        var count = 0
        // Each next() moves past one character boundary. An empty string returns DONE at once and
        // counts 0.
        while (iterator.next() != BreakIterator.DONE) {
            count++
        }

        return count <= maxChars
    }

    override fun getMessage(): String = message
}
