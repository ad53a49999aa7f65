/*
 * Lets a new user set a name during sign-up, then sends them to the next screen. Typing in the
 * text input enables the done button. Done passes the name to the activity-scoped view model and
 * observes the result. While loading, a fullscreen loading dialog shows. On success the device's
 * strong-biometric status picks one of three routes: the bio-auth prompt screen, a dialog that
 * prompts for biometric setup, or the main activity. On error an OK/quit dialog shows. Skip goes
 * straight to the main activity and finishes the current one.
 */
package io.mirilin.ecogenie.ui.signin.signup

import android.os.Bundle
import android.text.InputFilter
import android.view.View
import androidx.activity.addCallback
import androidx.biometric.BiometricManager
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import app.signup.SignUpNameBaseFragment
import app.ui.common.navigateDirectionIfAvailable
import io.mirilin.ecogenie.architecture.ui.dialog.DialogConfig2
import io.mirilin.ecogenie.architecture.ui.inputtext.TextInput
import io.mirilin.ecogenie.architecture.ui.button.FilledButton
import io.mirilin.ecogenie.architecture.ui.button.OutlinedButton
import io.mirilin.ecogenie.architecture.ui.dialog.DialogConfig
import io.mirilin.ecogenie.architecture.ui.dialog.DialogMessage
import io.mirilin.ecogenie.architecture.ui.dialog.NDDialog
import io.mirilin.ecogenie.architecture.util.Status
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.firebase.FirebaseHelper
import io.mirilin.product.ecogenie.services.account.model.v1.NDUserConfig

class SignUpNameFragment : SignUpNameBaseFragment() {

    /**
     * Scoped to the host activity, so the same SignUpViewModel instance outlives this fragment's
     * view and is shared with any fragment in that activity that requests it the same way.
     */
    val viewModel by activityViewModels<SignUpViewModel>()

    override val layoutResId: Int?
        get() = R.layout.fragment_signup_name

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback is tied to this fragment's lifecycle, and its empty body consumes back
        // presses while the fragment is active, so the system's default back handling never runs
        // from this screen.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            // Back button is disabled.
        }
    }

    override fun onResume() {
        super.onResume()
        // Log a screen view
        FirebaseHelper.instance.logScreenView(
            screenName = "view_sign_up_user_name_setting",
            screenClass = "SignUpNameFragment"
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val signUpName = view.findViewById<TextInput>(R.id.signUpName)
        val doneButton = view.findViewById<FilledButton>(R.id.doneButton)
        val skipButton = view.findViewById<OutlinedButton>(R.id.skipButton)
        // LengthFilter caps input at 50 characters; typed or pasted text beyond that is cut off at
        // the limit.
        signUpName.editText.filters = arrayOf(InputFilter.LengthFilter(50))
        // Done stays disabled for empty text; the validationState observer below also writes
        // isEnabled, so whichever of the two fires last decides the button state.
        signUpName.afterTextChanged = { text ->
            doneButton.isEnabled = text.isNotEmpty()
        }
        skipButton.setOnClickListener {
            findNavController()
                .navigate(R.id.action_signUpNameFragment_to_mainActivity)
            // Finishing after navigating keeps this activity off the back stack once the main
            // activity is shown.
            activity?.finish()
        }
        doneButton.setOnClickListener {
            updateUserName(signUpName.editText.text.toString())
        }

        signUpName.validationState.observe(viewLifecycleOwner) { isValid ->
            doneButton.isEnabled = isValid
        }
    }

    // Update user name
    fun updateUserName(userName: String) {
        // A new observation starts on every press; a resource whose content was already handled
        // comes back as null, which reaches the null branch at the end and does nothing.
        viewModel.updateUserName(NDUserConfig(userName)).observe(viewLifecycleOwner) { event ->
            val resource = event.getContentIfNotHandled()
            when (resource?.status) {
                Status.LOADING -> {
                    // The OK action has no handler, so it only closes the dialog, while the quit
                    // action in the callback's dialog finishes the activity.
                    showFullscreenLoadingDialog(
                        0,
                        false,
                        30_000L,
                        loadingCallback = { _, _, _ ->
                            showDialog(DialogConfig2(
                                type = NDDialog.Type.VERTICAL_ACTION,
                                title = getString(R.string.oops),
                                message = DialogMessage.TextMessage(getString(R.string.str_network_operation_fail)),
                                mainAction = DialogConfig.ActionConfig(getString(R.string.alert_action_ok), null),
                                secondaryAction = DialogConfig.ActionConfig(getString(R.string.str_set_quit), null).apply {
                                    onClick = { _, _, _ ->
                                        activity?.finish()
                                    }
                                }
                            ))
                        }
                    )
                }

                Status.SUCCESS -> {
                    // Routing runs in the dismiss callback so it starts only after the loading
                    // dialog is gone; context?.let skips it if the fragment is no longer attached.
                    dismissDialog {
                        context?.let {
                            val biometricManager = BiometricManager.from(it)
                            // For example, hardware present with nothing enrolled gives
                            // NONE_ENROLLED and the setup dialog; an enrolled strong biometric
                            // gives SUCCESS; any other code, such as no hardware, falls to the
                            // else branch.
                            when (biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG)) {
                                BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED -> {
                                    showActionDialog(
                                        0,
                                        dialogTitle = getString(R.string.signin_auto_signin_promotion),
                                        messageString = getString(R.string.signin_enable_bio_auth_guidence),
                                        mainAction = DialogConfig.ActionConfig(
                                            getString(R.string.alert_action_ok),
                                            null
                                        ).apply {
                                            // Only the OK action leaves the dialog, and it goes to
                                            // the main activity whether or not the user enrolls a
                                            // biometric.
                                            onClick = { _, _, _ ->
                                                findNavController()
                                                    .navigate(R.id.action_signUpNameFragment_to_mainActivity)
                                                activity?.finish()
                                            }
                                        }
                                    )
                                }

                                // Biometric authentication is available.
                                BiometricManager.BIOMETRIC_SUCCESS -> {
                                    // Navigate to bio authentication screen
                                    findNavController().navigateDirectionIfAvailable(
                                        SignUpNameFragmentDirections.actionSignUpNameFragmentToBioAuthPromptFragment()
                                    )
                                }

                                else -> {
                                    // The same exit as skip, so devices that can't use strong
                                    // biometrics bypass the prompt entirely.
                                    findNavController()
                                        .navigate(R.id.action_signUpNameFragment_to_mainActivity)
                                    activity?.finish()
                                }

                            }
                        }
                    }
                }

                Status.ERROR -> {
                    dismissDialog {
                        // resource is non-null here because a null resource yields a null status.
                        // The message falls back to the generic network-failure string when the
                        // error or its message is null.
                        showDialog(
                            config = DialogConfig2(
                                resource!!.code,
                                type = NDDialog.Type.VERTICAL_ACTION,
                                title = getString(R.string.oops),
                                message = DialogMessage.TextMessage(
                                    resource.error?.message ?: getString(R.string.str_network_operation_fail)
                                ),
                                mainAction = DialogConfig.ActionConfig(getString(R.string.alert_action_ok), null),
                                secondaryAction = DialogConfig.ActionConfig(getString(R.string.str_set_quit), null).apply {
                                    onClick = { _, _, _ ->
                                        activity?.finish()
                                    }
                                }
                            )
                        )
                    }
                }

                // INTERMEDIATE and null, from an already-handled or absent event, leave the UI
                // unchanged.
                Status.INTERMEDIATE, null -> {}
            }
        }
    }

    override val menuResId: Int?
        get() = null

    companion object {
        private const val defaultIndex = 0
    }
}
