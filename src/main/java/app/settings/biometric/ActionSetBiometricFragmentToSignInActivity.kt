/*
 * Navigation action that passes the showWalkThrough flag, false by default, to the sign-in
 * destination.
 */
package app.settings.biometric

import android.os.Bundle
import androidx.navigation.NavDirections
import io.mirilin.ecogenie.feneecohome.R.id as ViewIdRes

data class ActionSetBiometricFragmentToSignInActivity(
    val showWalkThrough: Boolean = false
) : NavDirections {

    override val actionId: Int = ViewIdRes.action_setBiometricFragment_to_signInActivity

    /**
     * Builds a new Bundle on every read and stores the flag under the key showWalkThrough.
     */
    override val arguments: Bundle
        get() = Bundle().apply {
            putBoolean("showWalkThrough", this@ActionSetBiometricFragmentToSignInActivity.showWalkThrough)
        }

}
