/*
 * Collects the password step of sign-up, checks it while the user types and submits it together
 * with the e-mail held in the activity-scoped SignUpViewModel, which other sign-up screens can
 * share. Each text change is also copied into viewModel.password. onViewCreated installs the rules
 * and input filter, and onActivityCreated then ties the next button's enabled state to the field's
 * validation result. A click hides the keyboard and starts a sign-up call. Its events drive a
 * loading dialog, navigation to verification, or an OK dialog for errors.
 */
package io.mirilin.ecogenie.ui.signin.signup

import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import app.signup.SignUpPwdBaseFragment
import io.mirilin.ecogenie.architecture.ui.dialog.DialogConfig2
import io.mirilin.ecogenie.architecture.ui.inputtext.TextInput
import io.mirilin.ecogenie.architecture.ui.button.FilledButton
import io.mirilin.ecogenie.architecture.ui.dialog.DialogConfig
import io.mirilin.ecogenie.architecture.ui.dialog.DialogMessage
import io.mirilin.ecogenie.architecture.util.Status
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.architecture.util.Event
import io.mirilin.ecogenie.architecture.util.Resource
import validation.RegexInputFilter
import util.runAction
import validation.RegexValidator

class SignUpPwdFragment : SignUpPwdBaseFragment() {

    /**
     * Both validators show the same tip. The first only demands a non-whitespace first character.
     * The second demands 8 to 20 printable ASCII characters with at least one digit, uppercase
     * letter, lowercase letter and other symbol. For example, "Abcdef1!" passes, while "abcdef1!"
     * fails because it has no uppercase letter. The list is lazy because getString needs an
     * attached context.
     */
    private val passwordRule: ArrayList<RegexValidator> by lazy {
        arrayListOf(
            RegexValidator(
                getString(R.string.signin_password_tip),
                "^\\S[\\w\\d\\s\\S]{0,}$"
            ),
            RegexValidator(
                getString(R.string.signin_password_tip),
                "^(?=.*\\d)(?=.*[A-Z])(?=.*[a-z])(?=.*[^a-zA-Z\\d])[\\x21-\\x7E]{8,20}\$",
            )
        )
    }

    /**
     * Built from a single-character class covering printable ASCII without the space, the same
     * range the second validator accepts.
     */
    private val passwordInputFilter: Array<RegexInputFilter> by lazy {
        arrayOf(
            RegexInputFilter("[\\x21-\\x7E]")
        )
    }

    private val viewModel: SignUpViewModel by activityViewModels()

    /**
     * A single instance is reused, so every sign-up attempt in hideKeyboardAndSignUp registers
     * this same observer.
     */
    val resultObserver = Observer<Event<Resource<Unit>>> { event ->
        onSignUpResult(event)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity as? AppCompatActivity)?.supportActionBar?.show()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.opt_dismiss -> {
                findNavController().navigate(R.id.action_signUpPwdFragment_to_signinEntryFragment)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    fun hideKeyboardAndSignUp() {
        activity?.let { activity ->
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            // When nothing has focus, a new View is used, so there is still a view to read a
            // window token from.
            val view = activity.currentFocus ?: View(activity)
            imm?.hideSoftInputFromWindow(view.windowToken, 0)
        }

        // Reads the text straight from the field rather than from viewModel.password.
        val password = requireView().findViewById<TextInput>(R.id.inputPassword).editText.text.toString()
        runAction {
            // If the shared view model has no e-mail, nothing is submitted and no dialog appears.
            // Every click starts a fresh signUp call whose result is observed for the view's
            // lifetime.
            viewModel.email?.let { email ->
                viewModel.signUp(email, password)
                    .observe(viewLifecycleOwner, resultObserver)
            }
        }
    }

    private fun onSignUpResult(event: Event<Resource<Unit>>) {
        // This is null for an event that was already handled, so a redelivered result reaches the
        // else branch instead of navigating or showing a dialog a second time.
        val signUpState = event.getContentIfNotHandled()
        when (signUpState?.status) {
            Status.LOADING -> {
                showFullscreenLoadingDialog(0, showTimeout = 30000L)
            }
            Status.SUCCESS -> {
                // Navigation waits until the loading dialog has been dismissed.
                dismissDialog {
                    findNavController().navigate(R.id.action_signUpPwdFragment_to_signUpVerify)
                }
            }
            Status.ERROR -> {
                dismissDialog {
                    // 40305: an account with this e-mail already exists
                    if (signUpState?.code == 40305) {
                        showDialogOk(
                            getString(R.string.confirm_code_code_user_exist),
                            getString(R.string.signup_user_exist_message)
                        )
                    } else {
                        // The server's error message is shown when there is one. Otherwise the
                        // generic failure text is formatted with a contact address.
                        showDialogOk(
                            getString(R.string.oops),
                            signUpState?.error?.message
                                ?: String.format(
                                    getString(R.string.signup_unknown_fail),
                                    "support@mail.example"
                                )
                        )
                    }
                }
            }
            else -> Unit
        }
    }

    private fun showDialogOk(title: String, message: String) {
        // The OK action has no handler, and no listener is passed.
        showDialog(
            DialogConfig2(
                0,
                title = title,
                message = DialogMessage.TextMessage(message),
                mainAction = DialogConfig.ActionConfig(getString(R.string.alert_action_ok), null)
            ),
            null
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val inputPassword = view.findViewById<TextInput>(R.id.inputPassword)
        val nextButton = view.findViewById<FilledButton>(R.id.nextButton)

        TextInput.applyRules(inputPassword, passwordRule)
        inputPassword.editText.filters = passwordInputFilter
        inputPassword.title = getString(R.string.prompt_password)
        inputPassword.afterTextChanged = {
            viewModel.password = it
        }

        nextButton.setOnClickListener {
            hideKeyboardAndSignUp()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // This runs after onViewCreated has applied passwordRule, so the next button is enabled
        // only while the current text validates.
        requireView().findViewById<TextInput>(R.id.inputPassword).validationState.observe(viewLifecycleOwner, Observer<Boolean> { isValid ->
            requireView().findViewById<FilledButton>(R.id.nextButton).isEnabled = isValid
        })
    }

    override fun onPause() {
        super.onPause()
        // Hides the keyboard whenever the fragment pauses, for example when navigating away, so it
        // does not stay open over the next screen.
        requireActivity().let { activity ->
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            val view = activity.currentFocus ?: View(activity)
            imm?.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    override val menuResId: Int?
        get() = R.menu.signup_options

    override val layoutResId: Int?
        get() = R.layout.fragment_signup_password
}
