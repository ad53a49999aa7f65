/*
 * Lets the user enter a new password during the forgot-password flow and submits it with the email
 * and token held in the activity-scoped ForgetPasswordViewModel. onViewCreated sets up the header,
 * the input rule and filter, and the send button. onActivityCreated then enables that button only
 * while the input passes validation. A click hides the keyboard and, if email and token are
 * present, observes the LiveData from setNewPassword with resultObserver, which drives the
 * loading, success and error dialogs.
 */
package io.mirilin.ecogenie.ui.signin.forgetpassword

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import io.mirilin.ecogenie.architecture.ui.button.FilledButton
import io.mirilin.ecogenie.architecture.ui.dialog.DialogConfig2
import io.mirilin.ecogenie.architecture.ui.dialog.DialogActionType
import io.mirilin.ecogenie.architecture.ui.dialog.DialogConfig
import io.mirilin.ecogenie.architecture.ui.dialog.DialogMessage
import io.mirilin.ecogenie.architecture.ui.dialog.NDDialog
import io.mirilin.ecogenie.architecture.ui.inputtext.TextInput
import io.mirilin.ecogenie.architecture.ui.mainheader.MainHeader
import io.mirilin.ecogenie.architecture.util.Status
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.architecture.util.Event
import io.mirilin.ecogenie.architecture.util.Resource
import signin.BaseNewPasswordFragment
import util.runAction
import validation.RegexInputFilter
import validation.RegexValidator

class NewPasswordFragment : BaseNewPasswordFragment() {
    companion object {
        private const val TAG = "NewPasswordFragment"

        const val DEFAULT_CODE = 0
    }

    override val layoutResId: Int?
        get() = R.layout.fragment_signup_password

    override val menuResId: Int?
        get() = null

    // view
    private val passwordRule by lazy {
        // The lookaheads require at least one digit, one uppercase letter, one lowercase letter
        // and one character that is neither a letter nor a digit. The whole value must be 8 to 20
        // characters from 0x21–0x7E, which is printable ASCII without space. For example,
        // "Abcdef1!" matches, while "abcdef1!" fails for lacking an uppercase letter.
        arrayListOf(
            RegexValidator(
                getString(R.string.signin_password_tip),
                "^(?=.*\\d)(?=.*[A-Z])(?=.*[a-z])(?=.*[^a-zA-Z\\d])[\\x21-\\x7E]{8,20}$"
            )
        )
    }

    /**
     * The one-character class covers the same 0x21–0x7E range as the validation pattern, so the
     * filter and the rule agree on which characters are acceptable.
     */
    private val passwordInputFilter by lazy {
        arrayOf(RegexInputFilter("[\\x21-\\x7E]"))
    }

    /**
     * ===========================================
     * Fragment Lifecycle
     * ===========================================
     */

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // init validation of password
        requireView().findViewById<TextInput>(R.id.inputPassword).validationState.observe(viewLifecycleOwner, Observer {
            // Only a state of exactly true enables the button; false or null leaves it disabled.
            requireView().findViewById<FilledButton>(R.id.nextButton).isEnabled = it == true
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // init header
        requireView().findViewById<MainHeader>(R.id.mainHeader).headline = getString(R.string.forgot_pwd_reset)

        // init button
        val sendBtn =
            requireView().findViewById<FilledButton>(R.id.nextButton).apply { setText(R.string.forgot_pwd_send) }

        requireView().findViewById<TextInput>(R.id.inputPassword).apply {
            // validation
            TextInput.applyRules(this, passwordRule)
            // add filter
            editText.filters = passwordInputFilter
            // sub title
            title = getString(R.string.forgot_pwd_new_pwd)
            sendBtn.setOnClickListener {
                runAction {
                    if (activity != null) {
                        // hide keyboard
                        val focusedView = activity?.currentFocus ?: View(activity)
                        val inputMethodManager =
                            activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                        inputMethodManager?.hideSoftInputFromWindow(focusedView.windowToken, 0)
                    }

                    // Email and token live in the activity-scoped model, so they are shared with
                    // the other fragments of this activity rather than passed as arguments.
                    val email = viewModelDelegate.email
                    val newPassword =
                        requireView().findViewById<TextInput>(R.id.inputPassword).editText.text.toString()
                    val token = viewModelDelegate.token
                    // If either email or token is null or empty, the click does nothing: no
                    // request is sent and no dialog appears. The password itself is not rechecked
                    // here and relies on the button's enabled state.
                    if (!email.isNullOrEmpty() && !token.isNullOrEmpty()) {
                        // Each click adds a new observer tied to viewLifecycleOwner, so the
                        // observation ends when this fragment's view is destroyed.
                        viewModelDelegate.setNewPassword(
                            email,
                            newPassword,
                            token
                        ).observe(viewLifecycleOwner, resultObserver)
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun showErrorDialog(
        code: Int,
        title: String,
        message: String,
        onAction: ((Int?, DialogActionType, String?) -> Unit)?
    ) {
        val dialogMessage = DialogMessage.TextMessage(message)
        // A null onAction leaves the OK action with no click callback.
        val okAction = DialogConfig.ActionConfig(getString(R.string.alert_action_ok)).apply { onClick = onAction }
        showDialog(
            DialogConfig2(code, NDDialog.Type.HORIZONTAL_ACTION, null, null, title, dialogMessage, okAction, null),
            null
        )
    }

    /**
     * ===========================================
     * View Model
     * ===========================================
     */

    // delegate is Activity scope
    private val viewModelDelegate: ForgetPasswordViewModel by activityViewModels()

    /**
     * ===========================================
     * Result Observer
     * ===========================================
     */

    val resultObserver = Observer<Event<Resource<Unit>>> { event ->
        val resource = event.getContentIfNotHandled()
        // A null from getContentIfNotHandled makes the status null, which falls to the else branch
        // and is ignored.
        when (resource?.status) {
            Status.LOADING ->
                showFullscreenLoadingDialog(0, showTimeout = 30000L)
            Status.SUCCESS ->
                dismissDialog {
                    try {
                        // getBackStackEntry throws IllegalArgumentException when loginFragment is
                        // not on the back stack. Catching it means the toast and exit navigation
                        // still run. Otherwise the email is stored under "email" for the login
                        // screen to read.
                        findNavController().getBackStackEntry(R.id.loginFragment).savedStateHandle.set(
                            "email",
                            viewModelDelegate.email
                        )
                    } catch (e: IllegalArgumentException) {
                        Log.d(TAG, "IllegalArgumentException: ${e.localizedMessage}")
                    }

                    Toast.makeText(activity, R.string.password_reset_success, Toast.LENGTH_SHORT).show()
                    findNavController().navigate(R.id.action_newPasswordFragment_exit)
                }

            Status.ERROR -> {
                // The non-null assertion holds because a null resource never reaches the ERROR
                // branch.
                val errorCode = resource!!.code
                when (errorCode) {
                    // confirmation code verification failed
                    40306 -> {
                        val errorTitle = getString(R.string.confirm_code_verify_fail)
                        val errorMessage = getString(R.string.error_try_again)
                        // Pressing OK on this dialog navigates back instead of just closing it.
                        showErrorDialog(errorCode, errorTitle, errorMessage) { _, _, _ ->
                            navigateBack()
                        }
                    }
                    // other error code
                    else -> {
                        val errorTitle = getString(R.string.oops)
                        val errorMessage =
                            String.format(getString(R.string.signup_unknown_fail), "support@mail.example")
                        // Any other code gets a generic dialog whose OK has no callback, and the
                        // error message is logged.
                        showErrorDialog(errorCode, errorTitle, errorMessage, null)
                        Log.e("", "set new password error: ${resource.error?.message}")
                    }
                }
            }
            else -> Unit
        }
    }
}
