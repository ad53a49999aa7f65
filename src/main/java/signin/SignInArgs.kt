package signin

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of SignInActivity. Every caller puts "showWalkThrough": when it is true the graph keeps
 * its default start (the walk-through); otherwise sign-in starts at the entry screen.
 */
class SignInArgs(
  val useDefaultStartDestination: Boolean = false
) : NavArgs {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false
    other as SignInArgs
    return useDefaultStartDestination == other.useDefaultStartDestination
  }

  override fun hashCode(): Int = if (useDefaultStartDestination) 1 else 0

  override fun toString(): String = "SignInArgs(useDefaultStartDestination=$useDefaultStartDestination)"

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): SignInArgs {
      bundle.classLoader = SignInArgs::class.java.classLoader
      return SignInArgs(bundle.getBoolean("showWalkThrough", false))
    }
  }
}
