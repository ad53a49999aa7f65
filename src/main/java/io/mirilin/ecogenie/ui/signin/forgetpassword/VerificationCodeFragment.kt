/*
 * Drives the verification-code step of a password reset. The user types a six-digit code, which is
 * stored as the token on an activity-scoped ForgetPasswordViewModel before navigating to the
 * new-password screen. onViewCreated sets up the input rules, the next button and a tappable
 * resend link, and onActivityCreated, which runs after it, ties the button's enabled state to the
 * input's validation state. resendObserver turns each resend result into a loading dialog, a
 * confirmation dialog or an error dialog chosen by result code. Back presses are swallowed, so the
 * screen is left through the dismiss menu item or the next button.
 */
package io.mirilin.ecogenie.ui.signin.forgetpassword

import android.content.Context
import android.os.Bundle
import android.text.InputFilter
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController

import io.mirilin.ecogenie.architecture.ui.button.FilledButton
import io.mirilin.ecogenie.architecture.ui.dialog.DialogConfig2
import util.hideSoftKey
import io.mirilin.ecogenie.architecture.ui.dialog.DialogActionType
import io.mirilin.ecogenie.architecture.ui.dialog.DialogConfig
import io.mirilin.ecogenie.architecture.ui.dialog.DialogMessage
import io.mirilin.ecogenie.architecture.ui.dialog.NDDialog
import io.mirilin.ecogenie.architecture.ui.inputtext.TextInput
import io.mirilin.ecogenie.architecture.util.Status
import io.mirilin.ecogenie.feneecohome.R

import kotlin.text.Regex

import io.mirilin.ecogenie.architecture.util.Event
import io.mirilin.ecogenie.architecture.util.Resource

import signin.BaseVerificationCodeFragment
import signin.ResendSpan

import validation.RegexValidator

class VerificationCodeFragment : BaseVerificationCodeFragment() {

    /**
     * Single rule: the whole text must be exactly six ASCII digits, so "12345" or "12345a" fail
     * and "123456" passes. The list is built once, on first use.
     */
    private val codeValidRule by lazy {
        arrayListOf(
            RegexValidator("", "^[0-9]{6}$")
        )
    }

    /**
     * Shared with the other reset screens through the activity, which is how the token set here
     * reaches the new-password step.
     */
    val viewModel: ForgetPasswordViewModel by activityViewModels()

    /** The next button follows the code's validity. */
    private fun onValidationChanged(valid: Boolean?) {
        // A null state, as before any validation has been reported, counts as invalid and keeps
        // the button disabled.
        requireView().findViewById<FilledButton>(R.id.nextButton).isEnabled = valid == true
    }

    /** Keeps the typed code for the new-password step and goes there. */
    private fun onNextClicked() {
        activity?.let { hideSoftKey(it) }
        // Stored without further checks; the button that triggers this is enabled only while the
        // input reports a valid state.
        viewModel.token = requireView().findViewById<TextInput>(R.id.verificationCode).editText.text.toString()
        findNavController().navigate(R.id.action_verificationCodeFragment_to_newPasswordFragment)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Observed with the view lifecycle owner, so the observer is dropped when the view is
        // destroyed.
        requireView().findViewById<TextInput>(R.id.verificationCode).validationState.observe(
            viewLifecycleOwner,
            this::onValidationChanged
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override val menuResId: Int?
        get() = R.menu.signup_options

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the dismiss item is handled here; any other item falls through to the base class.
        return if (item.itemId == R.id.opt_dismiss) {
            findNavController().navigate(R.id.action_verificationCodeFragment_exit)
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override val layoutResId: Int?
        get() = R.layout.fragment_signup_verify

    override fun onPause() {
        val activity = requireActivity()
        // With nothing focused, a new View stands in, so there is always a view to take a window
        // token from.
        val view = activity.currentFocus ?: View(activity)
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // An empty callback registered for the view's lifetime consumes back presses, so the
        // system back action does nothing on this screen.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            //do nothing
        }

        requireView().findViewById<TextInput>(R.id.verificationCode).apply {
            TextInput.applyRules(this, codeValidRule)
            editText.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
            // Replaces any existing filters; with the rule above, the field holds at most six
            // characters.
            editText.filters = arrayOf<InputFilter>(
                InputFilter.LengthFilter(6)
            )
        }
        requireView().findViewById<TextView>(R.id.expireTimeText).text =
            getString(R.string.forgot_pwd_code_expired)

        requireView().findViewById<FilledButton>(R.id.nextButton)
            .setOnClickListener { onNextClicked() }

        // The resend word is inserted into a template and then located again, so only that word
        // becomes clickable and coloured.
        val text = getString(R.string.signup_resend_code).format(getString(R.string.signup_resend))
        val ss = SpannableString(text)
        val resendKey = getString(R.string.signup_resend)
        val pattern = Regex(resendKey)
        val resendSpan = ResendSpan(this)
        try {
            val m = pattern.find(text)
            // If the word is not found, the plain text is still shown, with no link.
            if (m != null) {
                // MatchResult ranges are inclusive, so a match at 15..20 gives span bounds 15 and
                // 21, the exclusive end that setSpan expects.
                ss.setSpan(
                    resendSpan,
                    m.range.start,
                    m.range.endInclusive + 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                ss.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(requireContext(), R.color.colorAccent)
                    ),
                    m.range.start,
                    m.range.endInclusive + 1,
                    0
                )
            }

            requireView().findViewById<TextView>(R.id.signUpResend).apply {
                this.text = ss
                // Without LinkMovementMethod, the clickable span would not receive taps.
                this.movementMethod = LinkMovementMethod.getInstance()
            }
        } catch (ex: java.lang.Exception) {
            // Any failure while building or setting the spans is only logged, and the resend text
            // is not set.
            Log.e("SignUp", "setResendClickable: ${ex.message}")
        }
    }

    private fun showErrorDialog(
        errorCode: Int,
        title: String,
        message: String,
        callback: ((Int?, DialogActionType, String?) -> Unit)?
    ) {
        val cfg = DialogConfig2(
            errorCode, NDDialog.Type.HORIZONTAL_ACTION,
            title = title,
            message = DialogMessage.TextMessage(message),
            mainAction = DialogConfig.ActionConfig(
                getString(R.string.alert_action_ok)
            ).apply {
                onClick = callback
            }
        )

        showDialog(cfg, null)
    }

    /**
     * Events with null content, and statuses other than the three handled, do nothing.
     */
    val resendObserver = Observer<Event<Resource<Unit>?>> { event ->
        val res = event.peekContent()
        @Suppress("NON_EXHAUSTIVE_WHEN")
        when (res?.status) {
            Status.LOADING -> {
                showFullscreenLoadingDialog(0, showTimeout = 30000)
            }

            Status.SUCCESS -> {
                // The loading dialog is dismissed first and the next dialog is shown from its
                // completion callback, so two dialogs are not on screen together.
                dismissDialog {
                    val cfg = DialogConfig2(
                        0, NDDialog.Type.VERTICAL_ACTION,
                        title = getString(R.string.signup_code_sent),
                        message = DialogMessage.TextMessage(getString(R.string.signup_verifiy_via_email)),
                        mainAction = DialogConfig.ActionConfig(
                            getString(R.string.alert_action_ok)
                        )
                    )

                    showDialog(cfg, null)
                }
            }

            Status.ERROR -> {
                dismissDialog {
                    // 40314 shows the retry-later dialog and leaves the flow when OK is tapped.
                    // 40302 shows the verification-failure dialog and stays on this screen. Any
                    // other code shows a generic failure message formatted with a contact address.
                    when (res.code) {
                        40314 -> {
                            showErrorDialog(
                                res.code,
                                getString(R.string.forgot_pwd_retry_later),
                                getString(R.string.forgot_pwd_limit_exceed)
                            ) { _, _, _ ->
                                findNavController().navigate(R.id.action_verificationCodeFragment_exit)
                            }
                        }

                        40302 -> {

                            showErrorDialog(
                                res.code,
                                getString(R.string.confirm_code_verify_fail),
                                getString(R.string.signin_error_alert_message_account_not_found),
                                null
                            )
                        }

                        else -> {
                            showErrorDialog(
                                res.code,
                                getString(R.string.oops),
                                getString(R.string.signup_unknown_fail).format("support@mail.example"),
                                null
                            )
                        }
                    }
                }
            }
            else -> Unit
        }
    }

    companion object {
        const val defaultCode = 0
    }
}
