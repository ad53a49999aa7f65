/*
 * Builds argument-free NavDirections for the three actions that leave the profile screen; each
 * call returns a new ActionOnlyNavDirections that holds only the action id.
 */
package io.mirilin.ecogenie.ui.main.account

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import io.mirilin.ecogenie.feneecohome.R

/**
 * The private constructor leaves the companion's factory functions as the only way to get these
 * directions.
 */
class ProfileFragmentDirections private constructor() {
    companion object {
        fun profileFragmentToResetPasswordFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_profileFragment_to_resetPasswordFragment)

        fun profileFragmentToSetBiometricFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_profileFragment_to_setBiometricFragment)

        fun profileFragmentToDeleteAccountFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_profileFragment_to_deleteAccountFragment)
    }
}
