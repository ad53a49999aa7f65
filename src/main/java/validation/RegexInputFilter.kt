/*
 * Input filter that tests each inserted character on its own against pattern and keeps only the
 * characters that fully match.
 */
package validation

import android.text.InputFilter
import android.text.Spanned

class RegexInputFilter(var pattern: String?) : InputFilter {
    override fun filter(
        source: CharSequence, start: Int, end: Int,
        dest: Spanned?, dstart: Int, dend: Int,
    ): CharSequence? {
        synchronized(this) {
            // Returning null tells the framework to accept the source unchanged. Empty input and
            // an empty or null pattern pass through this way.
            if (source == "") return null

            if (pattern == null || pattern!!.isEmpty()) return null

            val sb: StringBuilder = StringBuilder()
            // This stays true while every character matches, so fully matching input is accepted
            // as it is, not copied.
            var isNoMatch = true

            // keeps only the characters matching the pattern
            for (i in start until end) {
                val lastChar = source[i].toString()

                // Each character is matched alone, so with [0-9] the input "a3" comes back as "3".
                if (!Regex(pattern!!).matches(lastChar)) {
                    isNoMatch = false
                } else {
                    sb.append(lastChar)
                }
            }

            return if (isNoMatch) null else sb.toString()
        }
    }
}
