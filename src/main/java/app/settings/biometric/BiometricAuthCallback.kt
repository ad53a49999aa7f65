/*
 * Reacts to biometric prompt outcomes for the set-biometric screen through the fragment it holds.
 * An error turns the fragment's switch back off, a single failed attempt is only logged, and
 * success enables biometrics through the fragment's view model.
 */
package app.settings.biometric

import android.util.Log
import androidx.biometric.BiometricPrompt
import io.mirilin.ecogenie.ui.main.account.biometrics.SetBiometricFragment

class BiometricAuthCallback(val fragment: SetBiometricFragment) :
    BiometricPrompt.AuthenticationCallback() {
    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
        super.onAuthenticationError(errorCode, errString)
        Log.d(SetBiometricFragment.logTag, "$errorCode :: $errString")

        // Errors include the user cancelling the prompt, so the switch is reset and does not stay
        // on without authentication.
        fragment.switchButton.isChecked = false

    }

    /**
     * A failed attempt means the biometric was not recognised while the prompt keeps running, so
     * the switch is left unchanged.
     */
    override fun onAuthenticationFailed() {
        super.onAuthenticationFailed()
        Log.d(SetBiometricFragment.logTag, "Authentication failed for an unknown reason")
    }

    override fun onAuthenticationSucceeded(
        result: BiometricPrompt.AuthenticationResult
    ) {
        super.onAuthenticationSucceeded(result)


        Log.d(SetBiometricFragment.logTag, "Authentication was successful")
        // Success leaves the switch alone and only records the enabled state through the view
        // model.
        fragment.viewModel.setBiometricEnabled(true)

    }
}
