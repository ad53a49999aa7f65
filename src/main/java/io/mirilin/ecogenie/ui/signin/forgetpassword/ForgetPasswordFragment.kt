/*
 * Drives the forgot-password screen. A regex rule validates the email field, and the field's
 * validation state enables the Next button. Tapping Next hides the keyboard and asks the shared
 * view model to handle the typed email. The resulting event stream shows a loading dialog. On
 * success it stores the email in the view model before navigating to code verification. Errors map
 * known response codes to specific dialogs.
 */
package io.mirilin.ecogenie.ui.signin.forgetpassword

import android.content.Context
import android.os.Bundle
import android.os.IBinder
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import validation.RegexValidator
import util.runAction
import io.mirilin.ecogenie.architecture.ui.button.FilledButton
import io.mirilin.ecogenie.architecture.ui.dialog.DialogConfig2
import io.mirilin.ecogenie.architecture.ui.dialog.DialogActionType
import io.mirilin.ecogenie.architecture.ui.dialog.DialogConfig
import io.mirilin.ecogenie.architecture.ui.dialog.DialogMessage
import io.mirilin.ecogenie.architecture.ui.dialog.NDDialog
import io.mirilin.ecogenie.architecture.ui.inputtext.TextInput
import io.mirilin.ecogenie.architecture.util.Status
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.architecture.util.Event
import io.mirilin.ecogenie.architecture.util.Resource
import signin.BaseForgetPasswordFragment

class ForgetPasswordFragment : BaseForgetPasswordFragment() {

    /**
     * Activity-scoped, so the email stored here is visible to other fragments of the same activity
     * that request this view model type.
     */
    private val viewModel: ForgetPasswordViewModel by activityViewModels()

    override val layoutResId: Int?
        get() = R.layout.fragment_forgot_password

    override val menuResId: Int?
        get() = null

    /**
     * Lazy because getString needs an attached context. The pattern requires 1 to 64 characters
     * before the @, a domain not starting with a hyphen, and a final label of at least two
     * letters.
     */
    private val emailRule by lazy {
        arrayListOf(
            RegexValidator(
                getString(R.string.signin_email_tip),
                "^(?=.{1,64}@)[A-Za-z0-9\\_\\-\\+]+(\\.[A-Za-z0-9\\_\\-\\+]+)*@[^-][A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$"
            )
        )
    }

    fun onNextClick() {
        runAction {
            // Hide the soft keyboard before submitting
            val activity = activity
            if (activity != null) {
                // When nothing has focus it uses the token of a new View that was never attached,
                // whose token is null.
                val windowToken: IBinder? = if (activity.currentFocus != null) {
                    activity.currentFocus!!.windowToken
                } else {
                    View(activity).windowToken
                }
                val manager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                manager?.hideSoftInputFromWindow(windowToken, 0)
            }
            val email = requireView().findViewById<TextInput>(R.id.forgotPasswordEmail).editText.text.toString()
            // Each tap attaches a fresh observer, tied to the view lifecycle, to whatever LiveData
            // forgotPassword returns.
            viewModel.forgotPassword(email).observe(
                viewLifecycleOwner,
                Observer { event -> onForgotPasswordResult(email, event) }
            )
        }
    }

    fun onForgotPasswordResult(email: String, event: Event<Resource<Unit>>) {
        // This keeps each event to being acted on once; a null result falls through to the else
        // branch and does nothing.
        val resource = event.getContentIfNotHandled()

        when (resource?.status) {
            Status.LOADING -> {
                // The timeout is 30000 ms, that is 30 seconds.
                showFullscreenLoadingDialog(0, showTimeout = 30000L)
            }

            Status.SUCCESS -> {
                dismissDialog {
                    viewModel.email = email
                    findNavController().navigate(R.id.action_forgetPasswordFragment_to_verificationCodeFragment)
                }
            }

            Status.ERROR -> {
                dismissDialog {
                    when (resource.code) {
                        // With code 40314 the user is told to retry later, and OK navigates back
                        // off this screen.
                        40314 -> {
                            showDialog(
                                resource.code,
                                getString(R.string.forgot_pwd_retry_later),
                                getString(R.string.forgot_pwd_limit_exceed)
                            ) { _, _, _ ->
                                navigateBack()
                            }
                        }

                        // No OK callback is passed, so the user stays here and can correct the
                        // email.
                        40302 -> {//用户未注册
                            showDialog(
                                resource.code,
                                getString(R.string.signin_error_alert_title),
                                getString(R.string.signin_error_alert_message_account_not_found),
                                null
                            )
                        }

                        else -> {
                            // Any other code gets a generic failure message with a support contact
                            // filled into the format string.
                            showDialog(
                                resource.code,
                                getString(R.string.oops),
                                String.format(
                                    getString(R.string.signup_unknown_fail),
                                    "cs@vendor.example"
                                ),
                                null
                            )
                        }
                    }
                }

            }
            else -> Unit
        }

    }

    /**
     * A null or false validation state disables the Next button, so only a valid email can be
     * submitted.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val emailInput = requireView().findViewById<TextInput>(R.id.forgotPasswordEmail)
        emailInput.validationState.observe(
            viewLifecycleOwner, Observer {
                requireView().findViewById<FilledButton>(R.id.nextButton).isEnabled = it == true
            }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val emailInput = view.findViewById<TextInput>(R.id.forgotPasswordEmail)
        TextInput.applyRules(emailInput, emailRule)

        val nextButton = view.findViewById<FilledButton>(R.id.nextButton)
        nextButton.setOnClickListener {
            onNextClick()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Builds a horizontal dialog with a single OK action; status carries the response code, and
     * onOK, when not null, becomes the OK button's click handler.
     */
    private fun showDialog(
        status: Int,
        title: String,
        message: String,
        onOK: ((Int?, DialogActionType, String?) -> Unit)?
    ) {
        showDialog(
            DialogConfig2(
                status = status,
                type = NDDialog.Type.HORIZONTAL_ACTION,
                title = title,
                message = DialogMessage.TextMessage(message),
                mainAction = DialogConfig.ActionConfig(getString(R.string.alert_action_ok), null).apply {
                    this.onClick = onOK
                }
            ),
            null
        )
    }

    companion object {
        const val defaultRequestCode = 0
    }
}
