/*
 * Reformats a text field as the user types. After each change it strips the separator, keeps at
 * most seven characters, puts a styled "-" before the fourth, writes the result back and reports
 * the value without separators through onValueChanged. Constructing the watcher attaches it to the
 * field.
 */
package app.devicelocation

import android.content.Context
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.style.TextAppearanceSpan
import android.widget.TextView
import com.google.android.material.textfield.TextInputEditText
import io.mirilin.ecogenie.feneecohome.R

internal class SeparatorTextWatcher(
        private val inputText: TextInputEditText) : TextWatcher {

    private val mirrorView: TextView? = null
    private val context: Context = inputText.context
    /**
     * Set while this watcher rewrites the field, because the clear and append below fire
     * afterTextChanged again, and that nested call returns at once.
     */
    private var formatting: Boolean = false
    var onValueChanged: ((String) -> Unit)? = null

    private val sourceText = "000-1234"
    private val separator = "-"
    private val separatorPositions = intArrayOf(3)
    /**
     * The pattern's length without separators, so seven characters.
     */
    private val maxDigits = sourceText.replace(separator, "").length

    init {
        inputText.addTextChangedListener(this)
    }

    override fun afterTextChanged(s: Editable?) {
        if (formatting) {
            return
        }
        formatting = true

        val text = inputText.text.toString()
        val formattedText = with(SpannableStringBuilder("")) {
            val inputTextNoSeparator = text.replace(separator, "")
            // Example: stripped input "12345" becomes "123-45", and "123456789" becomes "123-4567"
            // because indices 7 and up are dropped.
            inputTextNoSeparator.forEachIndexed { index, c ->
                if (index < maxDigits) {
                    if (index > 1 && separatorPositions.contains(index)) {
                        append(separator)
                        // Styles only the separator, which is the last character appended.
                        setSpan(TextAppearanceSpan(context, R.style.TextStyle_Separator),
                                length - 1, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) }
                    append(c)
                }
            }
            this
        }

        inputText.text?.clear()
        inputText.append(formattedText)


        // create a "mirror" TextView with invisible characters
        mirrorView?.text = with(SpannableStringBuilder("")) {
            val inputTextNoSeparator = sourceText.replace(separator, "")
            inputTextNoSeparator.forEachIndexed { index, c ->
                if (index < maxDigits) {
                    if (index > 1 && separatorPositions.contains(index)) {
                        append(separator)
                        setSpan(TextAppearanceSpan(context, R.style.TextStyle_Separator),
                                length - 1, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) }

                    if (length < formattedText.length) {
                        append(" ")
                    } else {
                        append(c)
                    }
                }
            }
            this
        }

        // Uses the reformatted text, with separators stripped.
        onValueChanged?.invoke(formattedText.toString().replace(separator, ""))

        // Cleared only after the listener runs, so any edit the listener makes to this field is
        // not reformatted.
        formatting = false
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}
