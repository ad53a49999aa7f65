package bioauth

import androidx.biometric.BiometricPrompt
import androidx.navigation.fragment.findNavController
import app.ui.common.navigateIfAtDestination
import io.mirilin.ecogenie.data.repository.UserRepository
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.ui.signin.bioauth.BioAuthPromptFragment

/**
 * The offer to sign in with biometrics next time: a passed prompt turns the stored biometric
 * sign-in on and goes to the main screen.
 */
class BioAuthCallback(private val fragment: BioAuthPromptFragment) : BiometricPrompt.AuthenticationCallback() {
    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
        super.onAuthenticationSucceeded(result)
        UserRepository.setBiometricsAuthEnabled(fragment.requireContext(), true)
        fragment.findNavController().navigateIfAtDestination(R.id.bioAuthPromptFragment, R.id.mainActivity, null)
        fragment.activity?.finish()
    }
}
