package signin.hilt

import android.os.Bundle
import androidx.navigation.NavDirections
import io.mirilin.ecogenie.feneecohome.R

/**
 * Sign-in entry to the email/password screen; biometrics says whether that screen may offer the
 * stored biometric sign-in (SignInFragmentArgs reads it back).
 */
class SigninEntryNavDirections(
    val biometrics: Boolean = true
) : NavDirections {
    override val actionId: Int = R.id.action_signinEntryFragment_to_loginFragment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putBoolean("biometrics", this.biometrics)
            return result
        }

    override fun toString(): String {
        return "ActionSigninEntryFragmentToLoginFragment(biometrics=${biometrics})"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        other as SigninEntryNavDirections
        return this.biometrics == other.biometrics
    }

    override fun hashCode(): Int = if (biometrics) 1 else 0
}
