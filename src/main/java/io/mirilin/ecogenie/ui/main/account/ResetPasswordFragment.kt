/*
 * Runs the change-password screen. When the view is created, validation rules and input filters
 * are attached to three password inputs, and their validation states decide whether the save
 * button is enabled. A save click reads the current and new passwords, asks the view model to
 * change the password and observes the returned LiveData. Errors go to ChangePasswordErrorCallback
 * and success goes to NavigateBackCallback. The view model's loading flag shows or dismisses a
 * fullscreen loading dialog.
 */
package io.mirilin.ecogenie.ui.main.account

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import util.runAction
import io.mirilin.ecogenie.architecture.ui.button.FilledButton
import io.mirilin.ecogenie.architecture.ui.dialog.DialogConfig2
import io.mirilin.ecogenie.architecture.ui.dialog.DialogConfig
import io.mirilin.ecogenie.architecture.ui.dialog.DialogMessage
import io.mirilin.ecogenie.architecture.ui.fragment.NDBaseFragment
import io.mirilin.ecogenie.architecture.ui.inputtext.TextInput
import io.mirilin.ecogenie.architecture.util.Status
import io.mirilin.ecogenie.feneecohome.R
import validation.RegexInputFilter
import validation.RegexValidator

class ResetPasswordFragment : NDBaseFragment() {
    companion object {
        /**
         * Used by the error callback to show a dialog with the given title and message and a
         * single OK action that has no click handler.
         */
        fun showErrorDialog(f: ResetPasswordFragment, title: String, message: String) {
            f.showDialog(
                DialogConfig2(
                    title = title,
                    message = DialogMessage.TextMessage(message),
                    mainAction = DialogConfig.ActionConfig(f.getString(R.string.alert_action_ok), null)
                        .apply { onClick = null }
                ),
                null
            )
        }
    }

    val viewModel by viewModels<ResetPasswordViewModel>()

    // The save button is only enabled while every password field passes its rules
    private fun onPasswordChanged(isValid: Boolean) {
        val root = requireView()
        // Each field observer calls this with the state of the field that changed, and the other
        // states are read again. Comparing the two new-password texts here keeps the button
        // disabled whenever they differ, even if each field passed its own rules.
        root.findViewById<FilledButton>(R.id.saveButton).isEnabled = isValid &&
            root.findViewById<TextInput>(R.id.currentPwd).validationState.value == true &&
            root.findViewById<TextInput>(R.id.newPwd).validationState.value == true &&
            root.findViewById<TextInput>(R.id.newPwdConfirm).validationState.value == true &&
            root.findViewById<TextInput>(R.id.newPwdConfirm).editText.text.toString() ==
            root.findViewById<TextInput>(R.id.newPwd).editText.text.toString()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.setTitle(R.string.profile_change_pwd)
        // The current password only has to start with a non-whitespace character, and no strength
        // rule applies to it.
        TextInput.applyRules(
            requireView().findViewById<TextInput>(R.id.currentPwd),
            arrayListOf(RegexValidator("", "^\\S[\\w\\d\\s\\S]{0,}$"))
        )
        TextInput.applyRules(requireView().findViewById<TextInput>(R.id.newPwd), passwordValidationRule.value)
        TextInput.applyRules(requireView().findViewById<TextInput>(R.id.newPwdConfirm), matchValidationRule.value)
        // The filter's range starts after the space character, so spaces and non-ASCII characters
        // cannot be typed into either new-password field.
        requireView().findViewById<TextInput>(R.id.newPwd).editText.filters = passwordInputFilter.value
        requireView().findViewById<TextInput>(R.id.newPwdConfirm).editText.filters = passwordInputFilter.value
        requireView().findViewById<FilledButton>(R.id.saveButton).setOnClickListener(changePasswordClick)
        // Observing with viewLifecycleOwner removes these observers when the view is destroyed.
        requireView().findViewById<TextInput>(R.id.currentPwd).validationState.observe(viewLifecycleOwner) { v -> onPasswordChanged(v) }
        requireView().findViewById<TextInput>(R.id.newPwd).validationState.observe(viewLifecycleOwner) { v -> onPasswordChanged(v) }
        requireView().findViewById<TextInput>(R.id.newPwdConfirm).validationState.observe(viewLifecycleOwner) { v -> onPasswordChanged(v) }

        viewModel.loading.observe(viewLifecycleOwner) {
            if (it) {
                showFullscreenLoadingDialog(0)
            } else {
                dismissDialog()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override val layoutResId: Int?
        get() = R.layout.fragment_account_reset_pwd

    override val menuResId: Int?
        get() = null

    // Non-blank input, then 8-20 printable ASCII chars with a digit, an upper and a lower case letter and a symbol
    private val passwordValidationRule =
        lazy { arrayListOf(
            RegexValidator(getString(R.string.signin_password_tip), "^\\S[\\w\\d\\s\\S]{0,}$"),
            RegexValidator(getString(R.string.signin_password_tip), "^(?=.*\\d)(?=.*[A-Z])(?=.*[a-z])(?=.*[^a-zA-Z\\d])[\\x21-\\x7E]{8,20}$"),
        ) }

    // Only printable ASCII characters may be typed
    private val passwordInputFilter =
        lazy { arrayOf(RegexInputFilter("[\\x21-\\x7E]")) }

    /**
     * The confirmation must equal the new password, and then meet the same strength pattern.
     */
    private val matchValidationRule =
        lazy { arrayListOf(
            PasswordMatchValidationRule(getString(R.string.account_pwd_mismatch)),
            RegexValidator(getString(R.string.signin_password_tip), "^(?=.*\\d)(?=.*[A-Z])(?=.*[a-z])(?=.*[^a-zA-Z\\d])[\\x21-\\x7E]{8,20}$"),
        ) }

    /**
     * Each click creates a new request LiveData and attaches a new observer to it. The liveData
     * block runs once it is observed.
     */
    private val changePasswordClick = View.OnClickListener {
        runAction {
            val currentPassword =
                requireView().findViewById<TextInput>(R.id.currentPwd).editText.text.toString()
            val newPassword =
                requireView().findViewById<TextInput>(R.id.newPwd).editText.text.toString()

            val result = viewModel.changePassword(currentPassword, newPassword)

            result.observe(viewLifecycleOwner) { r ->
                when (r.status) {
                    // These states leave the screen unchanged, because the separate loading flag
                    // drives the loading dialog.
                    Status.LOADING, Status.INTERMEDIATE -> Unit
                    Status.ERROR -> {
                        ChangePasswordErrorCallback(r, this@ResetPasswordFragment)()
                    }
                    Status.SUCCESS -> {
                        NavigateBackCallback(this@ResetPasswordFragment)()
                    }
                }
            }
        }
    }

    /**
     * Compares the field's text with the current new-password text and ignores the pattern passed
     * to the superclass. It uses requireView, so it works only while the fragment's view exists.
     */
    inner class PasswordMatchValidationRule(placeholder: String) : RegexValidator(placeholder, "") {
        override fun isValid(str: String): Boolean {
            val otherPassword = requireView().findViewById<TextInput>(R.id.newPwd).editText.text.toString()
            return str == otherPassword
        }
    }
}
