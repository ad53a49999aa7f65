/*
 * Builds a Material text field that shows an optional title view above its own edit text and
 * checks the input against a list of Validator rules as the user types. The constructor reads XML
 * attributes, styles the field and, outside layout preview, attaches a text watcher. Each text
 * change calls afterTextChanged, cancels any running check and launches a new one on the main
 * dispatcher. Each check picks the rule to report with findFailedRule, publishes the result to
 * validationState, shows or clears the error text and enables or disables every button in
 * submitButtons. Rules come from applyRules, and launchValidation runs the same check on demand.
 */
package io.mirilin.ecogenie.architecture.ui.inputtext

import android.content.Context
import android.os.Build
import android.text.InputType
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.android.material.textfield.TextInputLayout
import io.mirilin.ecogenie.architecture.ui.inputtext.validation.Verifiable
import io.mirilin.ecogenie.feneecohome.R
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import ui.input.LayoutAwareEditText
import ui.input.TextChangeWatcher
import validation.Validator
import extensions.dp

class TextInput(context: Context, attrs: AttributeSet) : TextInputLayout(context, attrs) {

    lateinit var titleTextView: TextView
        private set
    private lateinit var editText: LayoutAwareEditText

    /**
     * Starts as MainScope and is replaced in init when not in edit mode; in layout preview no
     * watcher is attached, so nothing launches here.
     */
    private var scope: CoroutineScope = MainScope()

    var title: String?
        get() = titleTextView.text.toString()
        set(value) {
            titleTextView.text = value
            // An empty title hides the title view and turns the floating hint back on; a real
            // title disables the hint so the two labels never show together.
            if (value.isNullOrEmpty()) {
                isHintEnabled = true
                titleTextView.visibility = View.GONE
            } else {
                isHintEnabled = false
                titleTextView.visibility = View.VISIBLE
            }
        }

    /**
     * Narrows the return type so callers get the LayoutAwareEditText created in init.
     */
    override fun getEditText(): LayoutAwareEditText = editText

    override fun getHint(): String? = editText.hint?.toString()

    /** The text typed into the field. */
    val text: String get() = editText.text.toString()

    fun setHint(value: String?) {
        editText.hint = value
    }

    init {
        titleTextView = TextView(context).apply {
            setTextAppearance(R.style.ArchTextAppearance_TextInput_Title)
            setPadding(3.dp, 0, 3.dp, 0)
            visibility = View.GONE
        }
        // Index 0 places the title above the edit text added next.
        addView(titleTextView, 0, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        editText = LayoutAwareEditText(context, null)
        addView(editText, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        // Read by the attribute indices of R.styleable.TextInput.
        val array = context.obtainStyledAttributes(attrs, R.styleable.TextInput)
        editText.imeOptions = array.getInt(R.styleable.TextInput_android_imeOptions, 0)
        editText.setSelectAllOnFocus(array.getBoolean(R.styleable.TextInput_android_selectAllOnFocus, false))
        editText.inputType = array.getInt(R.styleable.TextInput_android_inputType, InputType.TYPE_CLASS_TEXT)
        // The title assignment below can override this, so it is applied again after it when no
        // title is given.
        setHintEnabled(array.getBoolean(R.styleable.TextInput_hintEnabled, true))
        // getResourceId returns the -1 default when the attribute is a plain string rather than a
        // reference, so the literal text is read instead.
        val titleId = array.getResourceId(R.styleable.TextInput_android_title, -1)
        title = if (titleId < 0) {
            array.getString(R.styleable.TextInput_android_title)
        } else {
            context.getString(titleId)
        }
        if (title.isNullOrEmpty()) setHintEnabled(array.getBoolean(R.styleable.TextInput_hintEnabled, true))
        array.recycle()

        // Enabled once here so that later assignments to error display their message.
        isErrorEnabled = true

        setErrorIconDrawable(null)

        // setTextCursorDrawable exists only from API 29, so older versions set the TextView's
        // private cursor resource field by reflection.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            val field = TextView::class.java.getDeclaredField("mCursorDrawableRes")
            field.isAccessible = true
            field[editText] = R.drawable.shape_textinput_cursor
        } else {
            editText.setTextCursorDrawable(R.drawable.shape_textinput_cursor)
        }

        editText.setTextAppearance(R.style.ArchTextAppearance_TextInput)

        setErrorTextAppearance(R.style.ArchTextAppearance_TextInput_ErrorHint)

        if (!isInEditMode) {
            scope = CoroutineScope(Dispatchers.Main)

            val afterTextChanged = { text: String ->
                this@TextInput.afterTextChanged?.invoke(text)
                runBlocking {
                    // Cancelling the previous job means a check still running for older text
                    // cannot overwrite the result for the newest text.
                    validationJob?.cancel()
                    validationJob = scope.launch {
                        val invalidRule = findFailedRule(text)
                        if (invalidRule != null) {
                            mutableValidationState.value = false
                            error = invalidRule.getMessage()
                            submitButtons.forEach { it.isEnabled = false }
                        } else {
                            mutableValidationState.value = true
                            error = null
                            submitButtons.forEach { it.isEnabled = true }
                        }
                    }
                }
            }
            editText.addTextChangedListener(TextChangeWatcher(afterTextChanged))
        }
    }

    private val rules: MutableList<Validator> = mutableListOf()
    private var condition: Verifiable.Companion.Condition = Verifiable.Companion.Condition.AND

    /**
     * Unlike the watcher, this does not call afterTextChanged and does not cancel or record
     * validationJob.
     */
    fun launchValidation() {
        val text = editText.text.toString()
        scope.launch {
            val invalidRule = findFailedRule(text)
            if (invalidRule != null) {
                mutableValidationState.value = false
                error = invalidRule.getMessage()
                submitButtons.forEach { it.isEnabled = false }
            } else {
                mutableValidationState.value = true
                error = null
                submitButtons.forEach { it.isEnabled = true }
            }
        }
    }

    /**
     * Returns the rule to report for [text], or null when the input passes.
     * With AND the first failing rule is reported; with OR one passing rule
     * is enough, otherwise the last failing rule is reported.
     */
    private suspend fun findFailedRule(text: String): Validator? = suspendCancellableCoroutine { continuation ->
        var failedRule: Validator? = null
        // With no rules the loop never runs and null is returned, so the input counts as valid.
        // Under OR, a rule that passes clears any earlier failure and stops the loop, so with
        // rules [fails, passes] the result is null.
        for (rule in rules) {
            if (rule.isValid(text)) {
                failedRule = null
                if (condition == Verifiable.Companion.Condition.OR) break
            } else {
                failedRule = rule
                if (condition == Verifiable.Companion.Condition.AND) break
            }
        }
        continuation.resume(failedRule)
    }

    /**
     * Every button listed here is enabled after a passing check and disabled after a failing one.
     */
    val submitButtons: MutableList<Button> = mutableListOf()

    /**
     * Holds no value until the first check finishes.
     */
    private val mutableValidationState: MutableLiveData<Boolean> = MutableLiveData()
    val validationState: LiveData<Boolean> = mutableValidationState

    private var validationJob: Job? = null

    companion object {
        @JvmStatic
        fun applyRules(textInput: TextInput, rules: List<Validator>) {
            // The condition is fixed to AND, so the first failing rule is the one reported.
            val condition = Verifiable.Companion.Condition.AND
            textInput.apply {
                // Clearing first replaces the old rules rather than appending to them.
                this.rules.clear()
                this.condition = condition
                this.rules.addAll(rules)
            }
        }
    }

    /**
     * Receives the new text before the validation job is launched.
     */
    var afterTextChanged: ((String) -> Unit)? = null
}
