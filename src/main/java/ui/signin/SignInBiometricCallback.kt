/*
 * After a successful biometric prompt, signs in with the stored account's email and password and
 * hands the result to the fragment's sign-in observer.
 */
package ui.signin

import androidx.biometric.BiometricPrompt
import io.mirilin.ecogenie.data.repository.UserRepository
import io.mirilin.ecogenie.data.user.AccountData
import io.mirilin.ecogenie.ui.signin.signin.SignInFragment

internal class SignInBiometricCallback(
    private val fragment: SignInFragment,
    private val accountData: AccountData
) : BiometricPrompt.AuthenticationCallback() {

    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
        super.onAuthenticationSucceeded(result)
        // The flag is set before the request starts, so it is already true when the observer gets
        // the result.
        fragment.shouldClearUser = true

        fragment.viewModel.run {
            UserRepository.getAccountNetworkBoundResource(
                accountData.email,
                accountData.password
            ).asLiveData().observe(fragment.viewLifecycleOwner, fragment.signInObserver)
        }
    }
}
