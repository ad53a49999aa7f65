/*
 * Runs the email-and-password sign-in screen as a bottom sheet and decides where the user goes
 * after a successful sign-in. onViewCreated binds the two text inputs to SignInViewModel, enables
 * the sign-in button from the view model's validity LiveData, and starts an auto sign-in attempt.
 * A manual sign-in runs from onNextClick, and its Resource result reaches signInObserver. Success
 * leads to goNext, which checks the device's biometric capability and the stored SettingConfig to
 * choose between the main activity, the biometric prompt and an enrolment dialog. Errors lead to
 * handleAccountError, which reads the shared shouldClearUser flag to decide whether to delete the
 * stored auto sign-in config.
 */
package io.mirilin.ecogenie.ui.signin.signin

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.biometric.BiometricManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import io.mirilin.ecogenie.architecture.ui.button.FilledButton
import io.mirilin.ecogenie.architecture.ui.button.TextButton
import io.mirilin.ecogenie.architecture.ui.dialog.DialogConfig
import io.mirilin.ecogenie.architecture.ui.dialog.DialogConfig2
import io.mirilin.ecogenie.architecture.ui.dialog.DialogMessage
import io.mirilin.ecogenie.architecture.ui.dialog.NDDialog
import io.mirilin.ecogenie.architecture.ui.fragment.BottomSheetDialogFragment
import io.mirilin.ecogenie.architecture.ui.inputtext.TextInput
import io.mirilin.ecogenie.architecture.util.Status
import io.mirilin.ecogenie.data.repository.UserRepository
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.storage.db.data.AccountInfo
import io.mirilin.ecogenie.storage.preference.Preference
import io.mirilin.ecogenie.storage.preference.data.SettingConfig
import app.ui.common.navigateDirectionIfAvailable
import io.mirilin.ecogenie.architecture.util.Resource
import ui.signin.SignInFragmentArgs
import ui.signin.SignInStateObserver
import util.runAction

class SignInFragment : BottomSheetDialogFragment() {
    /**
     * Read only by handleAccountError. onNextClick resets it to false, so a failed manual sign-in
     * never deletes the stored auto sign-in config.
     */
    var shouldClearUser = false
    override val layoutResId: Int? = R.layout.fragment_login

    override val menuResId: Int? = null

    /**
     * Scoped to this fragment, so email, password and validity survive view recreation and are
     * written back into the fields in onViewCreated.
     */
    val viewModel by viewModels<SignInViewModel>()

    @JvmField
    val navArgs = navArgs<SignInFragmentArgs>()

    /**
     * Each click observes the new LiveData returned by signInByEmailAndPassword, and hides the
     * soft keyboard from the clicked view's window.
     */
    fun onNextClick(view: View) {
        runAction {
            shouldClearUser = false
            viewModel.signInByEmailAndPassword().observe(viewLifecycleOwner, signInObserver)
            // getSystemService may return null, and the safe cast skips hiding the keyboard rather
            // than throwing.
            view.context.getSystemService(Context.INPUT_METHOD_SERVICE)?.let {
                (it as? InputMethodManager)?.hideSoftInputFromWindow(view.windowToken, 0)
            }
        }
    }

    /**
     * Finishing the hosting activity after navigating keeps the sign-in screen out of the back
     * stack once the main activity is open.
     */
    fun navigateToMain() {
        findNavController().navigateDirectionIfAvailable(
            ActionOnlyNavDirections(R.id.action_loginFragment_to_mainActivity)
        )
        activity?.finish()
    }


    /**
     * Only a SUCCESS that carries non-null account data moves on. LOADING and INTERMEDIATE are
     * ignored, and a SUCCESS with null data does nothing at all.
     */
    val signInObserver = Observer<Resource<AccountInfo>> { resource ->
        when (resource.status) {
            Status.LOADING -> Unit
            Status.SUCCESS -> if (resource.data != null) goNext()
            Status.ERROR -> handleAccountError(resource)
            Status.INTERMEDIATE -> Unit
        }
    }

    /**
     * If the fragment is detached, context is null and nothing happens. With strong biometrics
     * available, the user goes to the main activity when biometric auth is already enabled or the
     * prompt setting is off, and otherwise to the prompt. With none enrolled, the enrolment dialog
     * may appear. Any other result, such as missing hardware, goes straight to main.
     */
    fun goNext() {
        val context = context ?: return
        val biometricManager = BiometricManager.from(context)
        when (biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG)) {
            BiometricManager.BIOMETRIC_SUCCESS -> {
                if (viewModel.authState.enabled) {
                    navigateToMain()
                    return
                }

                val showSignInWithBiometrics =
                    viewModel.settingConfig?.showSigInWithBiometrics ?: true
                if (!showSignInWithBiometrics) {
                    navigateToMain()
                    return
                }

                findNavController().navigateDirectionIfAvailable(
                    ActionOnlyNavDirections(R.id.action_loginFragment_to_bioAuthPromptFragment)
                )
            }
            // When device don't have enrolled a biometric.
            BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED -> {
                // A missing SettingConfig likewise counts as true, so the enrolment promotion
                // shows until disableBiometricPrompt writes false.
                val showEnableBiometricsDialog = viewModel.settingConfig?.showEnableBiometrics ?: true
                if (showEnableBiometricsDialog) {

                    // The OK action and the callback run the same two steps. Both turn
                    // showEnableBiometrics off before leaving, so later successful sign-ins on a
                    // device with no enrolment skip this dialog.
                    showActionDialog(
                        0,
                        dialogTitle = getString(R.string.signin_auto_signin_promotion),
                        messageString = getString(R.string.signin_enable_bio_auth_guidence),
                        mainAction = DialogConfig.ActionConfig(getString(R.string.alert_action_ok)).apply {
                            onClick = { _, _, _ ->
                                disableBiometricPrompt(this@SignInFragment)
                                navigateToMain()
                            }
                        },
                        callback = { _, _, _ ->
                            disableBiometricPrompt(this@SignInFragment)
                            navigateToMain()
                        }
                    )
                } else {
                    navigateToMain()
                }
            }
            else -> navigateToMain()
        }
    }

    fun handleAccountError(accountResult: Resource<AccountInfo>) {
        // The three listed codes share the account-mismatch dialog, which offers sign-up as its
        // secondary action. Every other code, including a null one, gets the generic retry dialog.
        when (accountResult.code) {
            40001, 40301, 40302 -> {
                // The config is deleted only when shouldClearUser is true. After a manual sign-in
                // through onNextClick it is false, so the stored auto sign-in settings are kept.
                if (shouldClearUser) {
                    UserRepository.deleteAutoSignInConfig(viewModel.getApplication<Application>())
                }
                showDialog(
                    DialogConfig2(
                        status = SignInViewModel.LoginState.NotFound.state,
                        type = NDDialog.Type.HORIZONTAL_ACTION,
                        title = getString(R.string.signin_error_alert_title),
                        message = DialogMessage.TextMessage(getString(R.string.str_error_dialog_account_mismatch_msg)),
                        mainAction = DialogConfig.ActionConfig(getString(R.string.alert_action_ok)),
                        secondaryAction = DialogConfig.ActionConfig(getString(R.string.signin_button_signup)).apply {
                            onClick = { _, _, _ ->
                                findNavController().navigate(R.id.action_loginFragment_to_signUpFragment)
                            }
                        }
                    ),
                    null
                )
            }
            else -> showDialog(
                DialogConfig2(
                    status = SignInViewModel.LoginState.UnknownError.state,
                    type = NDDialog.Type.HORIZONTAL_ACTION,
                    title = getString(R.string.oops),
                    message = DialogMessage.TextMessage(getString(R.string.error_try_again)),
                    mainAction = DialogConfig.ActionConfig(getString(R.string.alert_action_ok))
                ),
                null
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as? AppCompatActivity)?.supportActionBar?.show()
        (activity as? AppCompatActivity)?.supportActionBar?.title = getString(R.string.signin_title)

        // Validation rules come from the view model, so the inputs' validationState LiveData
        // reflects them.
        TextInput.applyRules(view.findViewById(R.id.username), viewModel.emailValidateRules)
        TextInput.applyRules(view.findViewById(R.id.password), viewModel.passwordValidateRules)
        // The view model's input filters replace any filters already set on the password field.
        view.findViewById<TextInput>(R.id.password)?.editText?.filters =
            viewModel.passwordInputFilter

        view.findViewById<TextInput>(R.id.password)?.editText?.setText(viewModel.password)

        // A remembered email is restored and focus moves to the password field, since that is the
        // only field left to fill.
        viewModel.email?.let {
            view.findViewById<TextInput>(R.id.username)?.editText?.setText(it)
            view.findViewById<TextInput>(R.id.password)?.requestFocus()
        }



        // A null validation state counts as invalid. updateValidity then recomputes the combined
        // state that validateLiveData carries to the button.
        view.findViewById<TextInput>(R.id.username).validationState.observe(viewLifecycleOwner) {
            viewModel.emailValid = it == true
            viewModel.updateValidity()
        }
        view.findViewById<TextInput>(R.id.password).validationState.observe(viewLifecycleOwner, SignInStateObserver(this, 0))
        // Empty text is stored as null, so a cleared field looks the same as one that was never
        // filled, and a null email skips the restore block above.
        view.findViewById<TextInput>(R.id.username)!!.afterTextChanged = {
            viewModel.email = if (it.isEmpty()) null else it
        }
        view.findViewById<TextInput>(R.id.password)!!.afterTextChanged = {
            viewModel.password = if (it.isEmpty()) null else it
        }

        // The sign-in button is enabled only while the combined email and password validity is
        // true.
        viewModel.validateLiveData.observe(viewLifecycleOwner) {
            view.findViewById<FilledButton>(R.id.signIn).isEnabled = it.peekContent()
        }

        view.findViewById<FilledButton>(R.id.signIn).setOnClickListener {
            onNextClick(it)
        }

        view.findViewById<TextButton>(R.id.forgotPassword).setOnClickListener {
            findNavController().navigate(R.id.action_loginFragment_to_forgetPasswordFragment)
        }

        // Another destination can hand back an email through this back-stack entry's
        // SavedStateHandle under "email". Each value is written into the username field, which in
        // turn updates viewModel.email through afterTextChanged.
        val emailLiveData = findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<String?>(
            "email")

        emailLiveData?.observe(viewLifecycleOwner) {
            view.findViewById<TextInput>(R.id.username)?.editText?.setText(it)
        }
        // A stored biometric sign-in is offered through the prompt; SignInBiometricCallback sets
        // shouldClearUser before its result reaches signInObserver.
        viewModel.launchAutoSignIn().observe(viewLifecycleOwner, SignInStateObserver(this, 1))
    }
    companion object {
        /**
         * Reads SettingConfig, sets showEnableBiometrics to false and writes it back.
         * requireContext throws if the fragment is no longer attached.
         */
        fun disableBiometricPrompt(fragment: SignInFragment) {
            val settingConfig = Preference.read(fragment.requireContext(), SettingConfig::class.java)
            settingConfig.showEnableBiometrics = false
            Preference.write(fragment.requireContext(), settingConfig)
        }
    }
}
