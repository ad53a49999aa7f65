/*
 * Holds the sign-in screen's one optional biometrics flag, which defaults to true, and rebuilds it
 * from a navigation Bundle.
 */
package ui.signin

import android.os.Bundle
import androidx.navigation.NavArgs

class SignInFragmentArgs(
  val biometrics: Boolean = true
) : NavArgs {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as SignInFragmentArgs

    if (biometrics != other.biometrics) return false

    return true
  }

  override fun hashCode(): Int {
    // Maps true to 1 and false to 0, which matches equals on the single field.
    return if (biometrics) 1 else 0
  }

  override fun toString(): String {
    return "SignInFragmentArgs(biometrics=$biometrics)"
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): SignInFragmentArgs {
      bundle.classLoader = SignInFragmentArgs::class.java.classLoader
      val __biometrics : Boolean
      // A missing key falls back to true, the same as the constructor default; a key that is
      // present is read as stored.
      if (bundle.containsKey("biometrics")) {
        __biometrics = bundle.getBoolean("biometrics")
      } else {
        __biometrics = true
      }
      return SignInFragmentArgs(__biometrics)
    }
  }
}
