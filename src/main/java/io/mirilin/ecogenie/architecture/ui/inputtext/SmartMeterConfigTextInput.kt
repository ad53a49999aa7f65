/*
 * Collects a 32-character hexadecimal identifier through two text fields of 16 characters each.
 * Each field is kept formatted as four groups of four joined by dashes, with a placeholder hint
 * that shows only the digits still missing. Only the focused field carries this view's
 * TextWatcher, so afterTextChanged always reformats the field being edited, places its caret and,
 * once the first field is full, moves focus to the second. After each edit both halves are joined
 * without separators and matched against the validators off the main thread, and the result goes
 * to validationResult and the error text.
 */
package io.mirilin.ecogenie.architecture.ui.inputtext

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.TextAppearanceSpan
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.android.material.textfield.TextInputEditText
import coroutines.Coroutines
import io.mirilin.ecogenie.architecture.util.Event
import ui.input.BackspaceKeyListener
import io.mirilin.ecogenie.architecture.ui.inputtext.validation.Verifiable
import io.mirilin.ecogenie.feneecohome.R
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import validation.RegexInputFilter
import validation.RegexValidator

class SmartMeterConfigTextInput @JvmOverloads constructor (con: Context, atts: AttributeSet?) :

    LinearLayout(con, atts), TextWatcher, View.OnFocusChangeListener {

    companion object {
        const val defaultIndex = 0
    }

    private var focusedInput: TextInputEditText? = null
    /**
     * Length recorded in beforeTextChanged; afterTextChanged compares it with the new length to
     * tell a deletion from an insertion.
     */
    private var previousLength = 0
    /**
     * Set while afterTextChanged rewrites the field; the clear and append it does fire the watcher
     * again, and this flag makes those nested calls return at once.
     */
    private var isUpdating = false
    private val validators = mutableListOf<RegexValidator>()
    /**
     * With AND, the validation loop stops at the first validator that fails.
     */
    private val condition = Verifiable.Companion.Condition.AND
    private val _validationResult = MutableLiveData<Event<Boolean>>()
    val validationResult: LiveData<Event<Boolean>>
        get() = _validationResult

    private val separator = "-"
    private val groupSize = 4
    private val maxDigits = 16
    private lateinit var firstInput: TextInputEditText
    private lateinit var firstHint: TextView
    private lateinit var secondInput: TextInputEditText
    private lateinit var secondHint: TextView
    /**
     * Placeholder for one half; its length of 19 (16 digits plus 3 dashes) is also maxLength, so a
     * full formatted half is exactly 19 characters.
     */
    private val hintPattern = "1234$separator" + "1234$separator" + "1234$separator" + "1234"
    private lateinit var errorHint: TextView
    private val maxLength = hintPattern.length

    private val scope = Coroutines.createScope()

    init {

        orientation = VERTICAL

        LayoutInflater.from(con).inflate(R.layout.view_route_b_id_inputtext, this, true)

        findViewById<ConstraintLayout>(R.id.maskedInputText1).also {
            firstInput = it.findViewById(R.id.widget_masked_input_body_etInput)
            firstHint = it.findViewById(R.id.widget_masked_input_body_tvHint)
        }

        findViewById<ConstraintLayout>(R.id.maskedInputText2).also {
            secondInput = it.findViewById(R.id.widget_masked_input_body_etInput)
            secondHint = it.findViewById(R.id.widget_masked_input_body_tvHint)
        }

        firstInput.onFocusChangeListener = this
        secondInput.onFocusChangeListener = this

        // AllCaps upper-cases typed letters, which the validator's regex needs because it accepts
        // only A-F and digits.
        firstInput.filters = arrayOf(
            RegexInputFilter("[A-Fa-f\\d\\-]"), InputFilter.LengthFilter(maxLength),
            InputFilter.AllCaps()
        )

        secondInput.filters = arrayOf(
            RegexInputFilter("[A-Fa-f\\d\\-]"), InputFilter.LengthFilter(maxLength),
            InputFilter.AllCaps()
        )

        // formatInput strips the dashes from the pattern and regroups it with styled separators,
        // so each hint starts as the full placeholder.
        firstHint.text = formatInput(hintPattern)
        secondHint.text = formatInput(hintPattern)

        errorHint = findViewById(R.id.routeBIdErrorHintTextView)

        val errorMessage = con.getString(R.string.str_smartmeter_setup_associate_id_error)
        // Passes only when the joined halves are exactly 32 upper-case hex characters, i.e. both
        // fields are full.
        val r = RegexValidator(errorMessage, "^[A-F\\d]{32}$")

        validators.add(r)

        secondInput.setOnKeyListener(BackspaceKeyListener(this))
    }

    override fun beforeTextChanged(
        s: CharSequence?, start: Int, count: Int, after: Int
    ) {
        previousLength = s?.length ?: 0
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    /**
     * Reformats the focused field after every edit and then revalidates; nested calls made by its
     * own rewrite return early through isUpdating.
     */
    override fun afterTextChanged(s: Editable?) {
        if (isUpdating) {
            return
        }
        var pos = 0
        try {
            isUpdating = true
            focusedInput?.also {
                val source = it.text.toString()

                val isDeleting = source.length < previousLength
                val input = formatInput(source)
                // Computed before the text is replaced, because it reads the caret of the raw,
                // unformatted text.
                pos = computeCursorPosition(isDeleting)

                // Clearing and appending puts the formatted SpannableStringBuilder, with its
                // separator spans, into the field.
                it.text?.clear()
                it.append(input)
                if (focusedInput == firstInput) {
                    firstHint.text = formatHint(input)
                } else {
                    secondHint.text = formatHint(input)
                }

                // A full first half moves the focus on to the second half
                if (pos == maxLength && focusedInput == firstInput) {
                    secondInput.requestFocus()
                    pos = 0
                }

                // After a focus jump, it still refers to the first field, so that field's caret is
                // reset to 0.
                it.setSelection(pos)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            isUpdating = false
            // In finally, so validation runs even when formatting throws.
            checkIsValidate()
        }
    }

    /**
     * Maps the raw caret to the formatted text. Typing the fifth character of "ABCDE" puts the
     * caret at 5; the formatted "ABCD-E" has a dash at index 4, so the caret moves to 6, after the
     * E. When deleting, a caret sitting just after a dash steps back over it.
     */
    private fun computeCursorPosition(isDeleting: Boolean): Int {
        return focusedInput?.run {
            val source = text.toString()
            var pos = selectionEnd
            if (isDeleting) {
                if (pos > 0 && source[pos - 1].toString() == separator) {
                    pos--
                }
            } else {
                val formatted = formatInput(source)
                if (formatted.length > pos && pos > 0 && formatted[pos - 1].toString() == separator) {
                    pos++
                }
            }
            pos
        } ?: 0
    }

    /**
     * Digits past the sixteenth are dropped, and a styled dash goes before indexes 4, 8 and 12, so
     * "ABCDEF" becomes "ABCD-EF".
     */
    private fun formatInput(source: String): SpannableStringBuilder {
        val builder = SpannableStringBuilder("")
        val allDigits = stripSeparators(source)
        for (i in allDigits.indices) {
            if (i < maxDigits) {
                if (i > 1 && i % groupSize == 0) {
                    builder.append(separator)
                    builder.setSpan(
                        TextAppearanceSpan(context, R.style.TextStyle_Separator),
                        builder.length - 1,
                        builder.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                builder.append(allDigits[i])
            }
        }
        return builder
    }

    // Blanks out the already typed positions so only the remaining placeholder digits show
    private fun formatHint(input: SpannableStringBuilder): SpannableStringBuilder {
        val builder = SpannableStringBuilder("")
        val allDigits = hintPattern.replace(separator, "")
        for (i in allDigits.indices) {
            if (i < maxDigits) {
                if (i > 1 && i % groupSize == 0) {
                    builder.append(separator)
                    builder.setSpan(
                        TextAppearanceSpan(context, R.style.TextStyle_Separator),
                        builder.length - 1,
                        builder.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                // Positions already covered by the input become spaces. For input "ABCD-E" (length
                // 6), the result is "    - 234-1234-1234".
                if (builder.length < input.length) {
                    builder.append(" ")
                } else {
                    builder.append(allDigits[i])
                }
            }
        }
        return builder
    }

    private fun stripSeparators(source: String): String {
        return source.replace(separator, "")
    }

    /**
     * Yields 32 characters only when both fields are full; this is the string the validators
     * check.
     */
    fun getInputString(): String = stripSeparators(firstInput.text.toString()) +
                stripSeparators(secondInput.text.toString())

    /**
     * Attaching the watcher on focus gain and removing it on loss keeps focusedInput and the
     * watched field the same.
     */
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (view is TextInputEditText) {
            if (hasFocus) {
                view.addTextChangedListener(this)
                focusedInput = view
            } else {
                view.removeTextChangedListener(this)
            }
        }
    }

    /**
     * Fills both fields from a 32-character value and disables them. Any other length makes
     * require throw, and the fields are left unchanged.
     */
    fun setInputString(bRouteId: String) {
        try {
            require(bRouteId.length == 32)
            val firstHalf = bRouteId.substring(0, 16)
            val secondHalf = bRouteId.substring(16, 32)
            // With the watchers detached, setText neither reformats the text nor triggers
            // validation, so validationResult is not updated by this call.
            firstInput.removeTextChangedListener(this)
            secondInput.removeTextChangedListener(this)

            firstInput.isEnabled = false
            secondInput.isEnabled = false

            val firstFormattedInput = formatInput(firstHalf)
            val secondFormattedInput = formatInput(secondHalf)

            firstHint.text = formatHint(firstFormattedInput)
            secondHint.text = formatHint(secondFormattedInput)

            firstInput.setText(firstFormattedInput)
            secondInput.setText(secondFormattedInput)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
            val error = "Invalid b route id: $bRouteId"
            if (Log.isLoggable("SmartMeterConfig", Log.ERROR)) {
                Log.e("SmartMeterConfig", error)
            }
        }
    }

    /**
     * Posts Event(true) when every validator passes; otherwise posts Event(false) and shows the
     * failing validator's message.
     */
    private fun checkIsValidate() {
        scope.launch {
            // Read on the main thread, where the fields are edited; only the matching runs on IO.
            val inputs = getInputString()
            withContext(Dispatchers.IO) {
                // The continuation is resumed synchronously at the end of the block, so this
                // simply returns the failing validator, or null when none failed.
                val failedValidator = suspendCoroutine<RegexValidator?> { continuation ->
                    var failed: RegexValidator? = null
                    for(it in validators){
                        if (it.isValid(inputs)) {
                            if (condition == Verifiable.Companion.Condition.OR) {
                                break
                            }

                        } else {
                            failed = it
                            if (condition == Verifiable.Companion.Condition.AND) {
                                break
                            }
                        }

                    }
                    continuation.resume(failed)
                }
                // Back on the main thread because errorHint and the LiveData value may only be set
                // there.
                withContext(Dispatchers.Main) {
                    if (failedValidator == null) {
                        errorHint.text = ""
                        _validationResult.value = Event(true)
                    } else {
                        errorHint.text = failedValidator.getMessage()
                        _validationResult.value = Event(false)
                    }
                }
            }
        }
    }
}
