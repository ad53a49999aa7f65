/*
 * Shows a switch for biometric sign-in and keeps it in step with a biometric status flow from
 * SetBiometricViewModel. As each successful status arrives, it sets whether the switch is checked,
 * whether it is enabled, and the hint text. When the user turns the switch on, the fragment checks
 * the signed-in account and the current status first. It then shows a re-login dialog, shows a
 * guidance dialog, or launches the biometric prompt. If the user accepts re-login, a sign-out
 * LiveData is observed, and on success the app moves to the sign-in activity.
 */
package io.mirilin.ecogenie.ui.main.account.biometrics

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.settings.biometric.BiometricAuthCallback
import app.settings.biometric.HiltNDFragment
import app.settings.biometric.ActionSetBiometricFragmentToSignInActivity
import io.mirilin.ecogenie.data.repository.UserRepository
import io.mirilin.ecogenie.architecture.ui.dialog.DialogConfig.ActionConfig
import io.mirilin.ecogenie.architecture.ui.dialog.NDDialog
import io.mirilin.ecogenie.architecture.util.Status
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.feneecohome.databinding.FragmentBiometricSettingBinding
import io.mirilin.ecogenie.network.retrofit.createGeneralErrorConfig
import io.mirilin.ecogenie.ui.main.account.biometrics.data.EnableStatus
import kotlinx.coroutines.launch
import app.ui.common.navigateDirectionIfAvailable
import io.mirilin.ecogenie.architecture.util.Event
import io.mirilin.ecogenie.architecture.util.Resource

class SetBiometricFragment : HiltNDFragment() {

    override val layoutResId: Int?
        get() = R.layout.fragment_biometric_setting

    override val menuResId: Int?
        get() = null

    val viewModel: SetBiometricViewModel by viewModels()

    /**
     * Assigned in onCreateView, so onViewCreated can attach its listener and status updates to it.
     */
    lateinit var switchButton: SwitchCompat
    private lateinit var errorHint: TextView

    /**
     * Kept as a single field so the same observer instance is used each time a sign-out is
     * started.
     */
    private val signOutObserver = Observer<Event<Resource<Unit>>> { onSignOutResult(it) }

    companion object {
        val logTag = SetBiometricFragment::class.simpleName
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflated without the container. The two views used later are stored in lateinit fields
        // instead of keeping the binding.
        val binding = FragmentBiometricSettingBinding.inflate(inflater)
        switchButton = binding.switchButton
        errorHint = binding.errorHint
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The listener is attached before collection starts. CompoundButton calls it whenever
        // isChecked actually changes, so the assignments in the collector below also re-enter
        // onSwitchChanged.
        switchButton.setOnCheckedChangeListener { _, isChecked -> onSwitchChanged(isChecked) }
        // The collection is launched in the fragment's lifecycleScope, not in the view lifecycle's
        // scope.
        lifecycleScope.launch {
            viewModel.getBiometricStatus().collect {
                // Only SUCCESS changes the views. Loading and error results leave the switch and
                // hint as they were.
                when(it.status){
                    Status.SUCCESS -> {
                        when (it.data) {
                            // UNSUPPORT locks the switch off and explains why. DISABLED leaves it
                            // tappable but shows a hint, and onSwitchChanged then only shows
                            // guidance.
                            EnableStatus.UNSUPPORT -> {
                                switchButton.isChecked = false
                                switchButton.isEnabled = false
                                errorHint.text = getString(R.string.signin_with_biometrics_not_support)
                            }
                            EnableStatus.DISABLED -> {
                                switchButton.isChecked = false
                                switchButton.isEnabled = true
                                errorHint.text = getString(R.string.setting_turn_on_biometrics_desc)
                            }
                            EnableStatus.ON -> {
                                switchButton.isChecked = true
                                switchButton.isEnabled = true
                                errorHint.text = ""
                            }
                            EnableStatus.OFF -> {
                                switchButton.isChecked = false
                                switchButton.isEnabled = true
                                errorHint.text = ""
                            }
                            else -> {
                                switchButton.isChecked = false
                                switchButton.isEnabled = false
                                errorHint.text = ""
                            }
                        }
                    }
                    else -> {
                        // default don't implement
                    }
                }
            }
        }
    }

    private fun onSwitchChanged(isEnable: Boolean) {
        Log.d(logTag, "onSwitchChanged: $isEnable / ${viewModel.status}")

        // Only turning on goes through the checks below. Turning off is acted on only when the
        // status is ON.
        if (isEnable) {
            val account = viewModel.state.account
            // Both a null account and a null or empty email lead here. Enabling cannot go ahead,
            // so the user is offered a re-login instead.
            if (account?.email.isNullOrEmpty()) {
                showActionDialog(
                    0,
                    type = NDDialog.Type.HORIZONTAL_ACTION,
                    dialogTitle = getString(R.string.app_re_login_required),
                    messageString = getString(R.string.app_re_login_required_desc),
                    mainAction = ActionConfig(
                        getString(R.string.alert_action_ok)
                    ).apply {
                        // Pressing OK starts the sign-out. Its progress is delivered to
                        // onSignOutResult only while the view lifecycle is active.
                        onClick = { _, _, _ ->
                            UserRepository.signOut(true)
                                .observe(viewLifecycleOwner, signOutObserver)
                        }
                    },
                    dismissAction = ActionConfig(getString(R.string.str_not_now))
                )
                // Reverting the switch calls this method again with false. That call does nothing
                // unless the status is ON.
                switchButton.isChecked = false
                return
            }
            when (viewModel.status) {
                EnableStatus.DISABLED -> {
                    showActionDialog(
                        0,
                        dialogTitle = getString(R.string.setting_enable_bio_auth),
                        messageString = getString(R.string.setting_enable_bio_auth_guidence),
                        mainAction = ActionConfig(getString(R.string.alert_action_ok)),
                    )
                    // In the DISABLED state, the user only gets the guidance dialog, and the
                    // switch falls back to off.
                    switchButton.isChecked = false
                }
                EnableStatus.OFF -> {

                    // Only from OFF is the biometric prompt launched. BiometricAuthCallback
                    // receives this fragment for the result.
                    launchBiometricAuth(this, BiometricAuthCallback(this))
                }
                else -> {
                    // default don't implement
                }
            }

        } else if (!isEnable && viewModel.status == EnableStatus.ON) {
            // The disabled state is written through the view model, not by changing the views
            // here.
            viewModel.setBiometricEnabled(false)
        }
    }



    fun onSignOutResult(result: Event<Resource<Unit>>) {
        // getContentIfNotHandled yields null once the event has been consumed, so each sign-out
        // result is acted on only once.
        val resource = result.getContentIfNotHandled() ?: return
        when (resource.status) {
            Status.LOADING -> {
                // This loading dialog is dismissed before the success or error action runs.
                showFullscreenLoadingDialog(0)
            }
            Status.SUCCESS -> {
                dismissDialog {
                    findNavController().navigateDirectionIfAvailable(
                        ActionSetBiometricFragmentToSignInActivity(false)
                    )
                    // After navigating to sign-in, finishAffinity closes this activity and the
                    // ones below it in the task, so Back cannot return to this screen.
                    requireActivity().finishAffinity()
                }
            }
            Status.ERROR -> {
                dismissDialog {
                    // The error dialog is built from the resource's code.
                    showDialog(requireContext().createGeneralErrorConfig(resource.code))
                    Log.w(logTag, "logout fail, UserAgent doesn't have account into to get id.")
                }
            }
            else -> {
                // default don't implement
            }
        }
    }
}
