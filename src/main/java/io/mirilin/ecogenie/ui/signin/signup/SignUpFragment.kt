/*
 * Runs the first sign-up step. It validates the email field, enables Next only while the field is
 * valid, and copies each edit into the activity-scoped SignUpViewModel. Because of that copy, the
 * password step reads the address and it is restored into the field when the view is rebuilt. The
 * agreement sentence is built from a format string with the two document titles, and each title
 * gets a ClickableSpan that logs an event, opens the matching external page and redraws the text.
 * Pausing hides the soft keyboard.
 */
package io.mirilin.ecogenie.ui.signin.signup

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import app.signup.SignUpBaseFragment
import io.mirilin.ecogenie.architecture.ui.button.FilledButton
import io.mirilin.ecogenie.architecture.ui.inputtext.TextInput
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.url.LinkPageURL
import links.ExternalLinks
import app.ui.common.matchStartPosition
import validation.RegexValidator

class SignUpFragment : SignUpBaseFragment() {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // A null or false validation state both disable the button.
        requireView().findViewById<TextInput>(R.id.signUpEmail).validationState.observe(viewLifecycleOwner, Observer { validationState ->
            requireView().findViewById<FilledButton>(R.id.signUpNext).isEnabled = validationState == true
        })

        // Each text change overwrites the shared email, so it always holds the field's latest
        // content.
        requireView().findViewById<TextInput>(R.id.signUpEmail).afterTextChanged = {
            signUpViewModel.email = it
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity as? AppCompatActivity)?.supportActionBar?.show()
    }

    override fun onPause() {
        super.onPause()
        // Hide the soft keyboard
        val activity: Activity = requireActivity()
        // A new View that is not attached to a window has a null window token. It is only used
        // when nothing has focus.
        val windowToken = if (activity.currentFocus != null) {
            activity.currentFocus!!.windowToken
        } else {
            View(activity).windowToken
        }
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.hideSoftInputFromWindow(windowToken, 0)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Restores the address kept in the shared ViewModel, for example after coming back from
        // the password step.
        signUpViewModel.email?.let {
            requireView().findViewById<TextInput>(R.id.signUpEmail).editText.setText(it)
        }
        TextInput.applyRules(requireView().findViewById<TextInput>(R.id.signUpEmail), emailRule)

        requireView().findViewById<FilledButton>(R.id.signUpNext).setOnClickListener {
            findNavController().navigate(R.id.action_signUpFragment_to_signUpPasswordFragment)
        }

        val orig = getString(R.string.signup_agreement)
        val terms = getString(R.string.terms_of_service)
        val privacy = getString(R.string.privacy_policy)
        // The format string takes the terms title first and the privacy title second.
        val agreement = String.format(orig, terms, privacy)
        val spanTxt = SpannableString(agreement)

        // The translated titles are matched as literal text. Any failure here is only logged, and
        // the TextView keeps its layout text without links.
        try {
            // find returns only the first occurrence. The click span and the accent color share
            // one range, from the match start to matchStartPosition().
            Regex.fromLiteral(getString(R.string.terms_of_service)).find(agreement)?.let {
                spanTxt.setSpan(termsSpan, it.range.first, it.matchStartPosition(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                spanTxt.setSpan(ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.colorAccent)), it.range.first, it.matchStartPosition(), 0)
            }

            Regex.fromLiteral(getString(R.string.privacy_policy)).find(agreement)?.let {
                spanTxt.setSpan(privacySpan, it.range.first, it.matchStartPosition(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                spanTxt.setSpan(ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.colorAccent)), it.range.first, it.matchStartPosition(), 0)
            }
            // The spans are applied only if both lookups finished without throwing.
            requireView().findViewById<TextView>(R.id.signUpAgreement).apply {
                text = spanTxt
                // Without LinkMovementMethod, the TextView does not pass touches to the
                // ClickableSpans.
                movementMethod = LinkMovementMethod()
            }
        } catch (e: Exception) {
            Log.e("SignUp", "setAgreementClickable: ${e.message}")
        }
    }

    /**
     * Scoped to the activity, so the sign-up fragments in that activity share one instance.
     */
    private val signUpViewModel: SignUpViewModel by activityViewModels()

    /**
     * Lazy because getString needs an attached context. It uses the same address pattern as the
     * sign-in rules, but without the non-blank rule.
     */
    private val emailRule by lazy {
        arrayListOf(
            RegexValidator(
                getString(R.string.signin_email_tip),
                "^(?=.{1,64}@)[A-Za-z0-9\\_\\-\\+]+(\\.[A-Za-z0-9\\_\\-\\+]+)*@[^-][A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$"
            )
        )
    }

    /**
     * Created with the fragment, and only clicked while the view exists, so requireView and
     * requireContext are reached after onViewCreated.
     */
    private val termsSpan = object : ClickableSpan() {
        override fun onClick(widget: View) {
            val url = LinkPageURL.TERMS_OF_SERVICE
            url.logFAQEvent()
            ExternalLinks.openUrl(requireContext(), url.URL)
            // Invalidating redraws the agreement text after the click.
            requireView().findViewById<TextView>(R.id.signUpAgreement).invalidate()
        }
    }

    private val privacySpan = object : ClickableSpan() {
        override fun onClick(widget: View) {
            val url = LinkPageURL.PRIVACY_POLICY
            url.logFAQEvent()
            ExternalLinks.openUrl(requireContext(), url.URL)
            requireView().findViewById<TextView>(R.id.signUpAgreement).invalidate()
        }
    }

    /**
     * Handed to SignUpBaseFragment as this screen's layout. menuResId returns null.
     */
    override val layoutResId: Int?
        get() = R.layout.fragment_signup

    override val menuResId: Int?
        get() = null

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
