/*
 * Drives the sign-up code verification screen. The Next button is enabled only while the typed
 * code passes the six-digit rule, and a tap sends the code through the activity-scoped
 * SignUpViewModel. Confirmation results flow into resultObserver; on success it starts a sign-in
 * whose results go to signInObserver, which stores the credentials and navigates to the name step.
 * The resend label carries a ResendCodeSpan, and resendObserver handles resend results. Follow-up
 * dialogs and navigation are passed to dismissDialog as callbacks rather than run directly.
 */
package io.mirilin.ecogenie.ui.signin.signup

import android.os.Bundle
import android.text.InputFilter
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import app.signup.SignUpVerifyBaseFragment
import io.mirilin.ecogenie.architecture.ui.dialog.DialogConfig
import io.mirilin.ecogenie.architecture.ui.dialog.DialogConfig2
import io.mirilin.ecogenie.architecture.ui.dialog.DialogMessage
import io.mirilin.ecogenie.architecture.ui.dialog.NDDialog
import io.mirilin.ecogenie.architecture.ui.inputtext.TextInput
import io.mirilin.ecogenie.architecture.ui.button.FilledButton
import io.mirilin.ecogenie.data.repository.UserRepository
import android.widget.TextView
import io.mirilin.ecogenie.architecture.util.Status
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.firebase.FirebaseHelper
import io.mirilin.ecogenie.architecture.util.Event
import io.mirilin.ecogenie.architecture.util.Resource
import util.hideSoftKey
import util.runAction
import validation.RegexValidator

class SignUpVerifyFragment : SignUpVerifyBaseFragment() {

    /**
     * Built lazily on first use in onViewCreated. The pattern accepts exactly six digits, so
     * "123456" passes while "12345" or "12a456" fail.
     */
    val codeValidRule by lazy {
        arrayListOf(
            RegexValidator("", "^[0-9]{6}$")
        )
    }

    override val layoutResId: Int?
        get() = R.layout.fragment_signup_verify

    override val menuResId: Int?
        get() = R.menu.signup_options

    override fun onResume() {
        super.onResume()
        FirebaseHelper.instance.logScreenView("view_sign_up_code_verification", this::class.java.simpleName)
    }

    /**
     * activityViewModels shares one SignUpViewModel across fragments of the same activity, so
     * email and password are read from that shared instance.
     */
    val viewModel: SignUpViewModel by activityViewModels()

    /**
     * Each Event is consumed once: once its content has been handled, getContentIfNotHandled
     * yields null and the observer returns without acting.
     */
    val resultObserver = Observer<Event<Resource<Unit>>> { event ->
        val result = event.getContentIfNotHandled() ?: return@Observer
        when (result.status) {
            Status.LOADING -> showFullscreenLoadingDialog(0)
            // The loading dialog is not dismissed here; signInObserver dismisses it when the
            // sign-in result arrives, on both success and error.
            Status.SUCCESS -> viewModel.signIn().observe(viewLifecycleOwner, signInObserver)
            // ResultCodeAction runs as the dismissDialog callback and picks the error dialog by
            // result.code.
            Status.ERROR -> dismissDialog(ResultCodeAction(result, this))
            else -> {
            }
        }
    }

    val resendObserver = Observer<Event<Resource<Unit>>> { event ->
        val result = event.getContentIfNotHandled() ?: return@Observer
        when (result.status) {
            // The 30000 ms showTimeout is passed only for the resend loading dialog; the
            // confirmation loading call passes no timeout.
            Status.LOADING -> showFullscreenLoadingDialog(0, showTimeout = 30000L)
            Status.SUCCESS -> {
                dismissDialog {
                    showDialog(
                        DialogConfig2(
                            status = 0,
                            type = NDDialog.Type.VERTICAL_ACTION,
                            title = getString(R.string.signup_code_sent),
                            message = DialogMessage.TextMessage(getString(R.string.signup_verifiy_via_email)),
                            mainAction = DialogConfig.ActionConfig(getString(R.string.alert_action_ok))
                        ),
                        null
                    )
                }
            }
            Status.ERROR -> {
                dismissDialog {
                    // 9025: too many resend requests
                    if (result.code == 9025) {
                        showDialog(
                            DialogConfig2(
                                status = 9025,
                                title = getString(R.string.forgot_pwd_retry_later),
                                message = DialogMessage.TextMessage(getString(R.string.forgot_pwd_limit_exceed)),
                                mainAction = DialogConfig.ActionConfig(getString(R.string.alert_action_ok)).apply {
                                    // Tapping OK on the resend-limit dialog navigates along
                                    // action_signUpVerify_to_signUpFragment, leaving the code
                                    // screen.
                                    onClick = { _, _, _ ->
                                        findNavController().navigate(R.id.action_signUpVerify_to_signUpFragment)
                                    }
                                }
                            ),
                            null
                        )
                    } else {
                        // Any resend error code other than 9025 gets the generic dialog.
                        showUnknownError()
                    }
                }
            }
            else -> {
            }
        }
    }

    // show result sign
    val signInObserver = Observer<Resource<Unit>> { result ->
        when (result.status) {
            // Any sign-in failure is reported with the network-unavailable dialog, and its OK
            // action goes to the sign-in entry screen instead of back to code entry.
            Status.ERROR -> {
                dismissDialog {
                    showDialog(
                        DialogConfig2(
                            status = 9023,
                            title = getString(R.string.str_network_unavailable),
                            message = DialogMessage.TextMessage(getString(R.string.str_enable_network)),
                            mainAction = DialogConfig.ActionConfig(getString(R.string.alert_action_ok)).apply {
                                onClick = { _, _, _ ->
                                    findNavController().navigate(R.id.action_signUpVerify_to_signinEntryFragment)
                                }
                            }
                        ),
                        null
                    )
                }
            }
            // The !! on email and password throws if either is null in the view model, so this
            // branch requires both to be set.
            Status.SUCCESS -> {
                // The new account's credentials are kept for the biometric sign-in it may enable.
                UserRepository.setAutoSignInBiometricsData(requireContext(), viewModel.email!!, viewModel.password!!)
                // move to registerUserName
                dismissDialog {
                    findNavController().navigate(R.id.action_signUpVerify_to_signUpNameFragment)
                }
            }
            else -> {
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The action bar is shown only when the host is an AppCompatActivity that has one;
        // otherwise nothing happens.
        val activity = requireActivity()
        if (activity is AppCompatActivity) {
            activity.supportActionBar?.show()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, false) {
        }

        val verificationCode = view.findViewById<TextInput>(R.id.verificationCode)
        verificationCode.editText.gravity = Gravity.CENTER
        // The LengthFilter stops input at six characters to match the rule's length, while the
        // regex still rejects non-digits.
        verificationCode.editText.filters = arrayOf(
            InputFilter.LengthFilter(6)
        )
        // applyRules attaches the validator to the input, and its validationState is what
        // onActivityCreated observes to toggle Next.
        TextInput.applyRules(verificationCode, codeValidRule)

        view.findViewById<TextView>(R.id.expireTimeText).text = getString(R.string.signup_code_expired)
        view.findViewById<FilledButton>(R.id.nextButton).setOnClickListener {
            onNextClick()
        }

        // The resend label is substituted into the format string, then located inside the
        // resulting sentence so spans can cover just that label.
        val resendText = String.format(getString(R.string.signup_resend_code), getString(R.string.signup_resend))
        val resendSpannable = SpannableString(resendText)

        val spanText = getString(R.string.signup_resend)
        // The resend label is matched as literal text.
        val pattern = Regex.fromLiteral(spanText)
        val resendSpan = ResendCodeSpan(this)

        try {
            // find returns only the first occurrence, so only that one is styled. If the label is
            // absent, match is null and the text is shown without spans.
            val match: MatchResult? = pattern.find(resendText)

            match?.let {
                val startPosition = it.range.first
                // range.last is inclusive while setSpan's end is exclusive, hence +1; for example,
                // a label at indices 10..15 gets spans from 10 to 16.
                val endPosition = it.range.last + 1
                resendSpannable.setSpan(resendSpan, startPosition, endPosition, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                val linkColor = ContextCompat.getColor(requireContext(), R.color.colorAccent)
                val colorSpan = ForegroundColorSpan(linkColor)
                resendSpannable.setSpan(colorSpan, startPosition, endPosition, 0)
            }
            view.findViewById<TextView>(R.id.signUpResend).apply {
                text = resendSpannable
                // LinkMovementMethod is needed for taps on clickable spans in the text to be
                // delivered.
                movementMethod = LinkMovementMethod()
            }
        } catch (e: Exception) {
            // Any exception while finding or applying spans is logged. If it is thrown before the
            // apply block, the resend TextView keeps its previous text.
            Log.e("SignUp", "setResendClickable: " + e.message)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The dismiss option abandons verification for the sign-in entry screen and reports
            // the item as handled.
            R.id.opt_dismiss -> {
                findNavController().navigate(R.id.action_signUpVerify_to_signinEntryFragment)
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Hides the keyboard whenever the fragment pauses.
        hideSoftKey(requireActivity())
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Only an explicit true enables Next; null or false keeps it disabled until the code
        // passes the rule.
        requireView().findViewById<TextInput>(R.id.verificationCode).validationState.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<FilledButton>(R.id.nextButton).isEnabled = it == true
        })
    }

    // Submits the entered verification code
    fun onNextClick() {
        runAction {
            activity?.let { hideSoftKey(it) }

            // The code is read straight from the field. Each tap calls confirmUser and attaches
            // resultObserver to the returned LiveData under the view lifecycle.
            val code = requireView().findViewById<TextInput>(R.id.verificationCode).editText.text.toString()
            viewModel.confirmUser(code).observe(viewLifecycleOwner, resultObserver)
        }
    }

    fun showUnknownError() {
        // Shared fallback used by ResultCodeAction and resendObserver for unrecognised codes; a
        // support contact is substituted into the message string.
        showDialog(
            DialogConfig2(
                status = 0,
                title = getString(R.string.oops),
                message = DialogMessage.TextMessage(
                    String.format(getString(R.string.signup_unknown_fail), "support@service.example")
                ),
                mainAction = DialogConfig.ActionConfig(getString(R.string.alert_action_ok))
            ),
            null
        )
    }
}
