/*
 * Passes each sign-in Resource through unchanged and, when its status is SUCCESS, saves the view
 * model's credentials as a side effect. When the email differs from the account in the stored auth
 * state, it replaces the auth state, turns on biometric sign-in in the settings and writes the
 * settings to preferences. The credentials then go to UserRepository whenever both values are
 * present.
 */
package ui.signin

import android.app.Application
import android.util.Log
import androidx.arch.core.util.Function
import io.mirilin.ecogenie.architecture.util.Status
import io.mirilin.ecogenie.storage.preference.Preference
import io.mirilin.ecogenie.ui.signin.signin.SignInViewModel
import io.mirilin.ecogenie.data.repository.UserRepository
import io.mirilin.ecogenie.data.user.AccountData
import auth.AutoSignInInfo
import io.mirilin.ecogenie.architecture.util.Resource

/**
 * After successful sign in, this function is called to save the current email, password to auth state
 * and save [showSigInWithBiometrics] to true.
 */
internal class SignInStatusFunction<I, O>(
    private val viewModel: SignInViewModel
): Function<I, O> {
    override fun apply(input: I): O {
        val result = (input as Resource<*>)
        if (Status.SUCCESS == result.status) {
            viewModel.run {
                try {
                    // requireNotNull throws IllegalArgumentException for a null email or password;
                    // the catch below logs it, and nothing is saved.
                    val email = requireNotNull(email)
                    val password = requireNotNull(password)
                    // The same email as before skips the auth state and settings writes, so
                    // signing in again with that account does not rewrite preferences.
                    if (authState.account?.email != email) {
                        authState = AutoSignInInfo(account = AccountData(email, password))
                        settingConfig?.showSigInWithBiometrics = true
                        settingConfig?.let { Preference.write(getApplication<Application>(), it) }
                    }
                    // Set new sign in data after login successfully
                    UserRepository.setAutoSignInBiometricsData(getApplication<Application>(), email, password)
                } catch (e: IllegalArgumentException) {
                    e.printStackTrace()
                    Log.e("SignIn", "Invalid email or password")
                }
            }
        }
        // The input is returned as it came in; only its static type is reinterpreted.
        @Suppress("UNCHECKED_CAST")
        return input as O
    }
}
