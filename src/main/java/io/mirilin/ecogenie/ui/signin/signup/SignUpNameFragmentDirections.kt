/*
 * Gives the sign-up name screen its single navigation action, to the biometric prompt, as a
 * NavDirections with no arguments.
 */
package io.mirilin.ecogenie.ui.signin.signup

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import io.mirilin.ecogenie.feneecohome.R

class SignUpNameFragmentDirections private constructor() {
    companion object {
        fun actionSignUpNameFragmentToBioAuthPromptFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_signUpNameFragment_to_bioAuthPromptFragment)
    }
}
