/*
 * Holds the single required url argument of a navigation destination. fromBundle reads it from the
 * arguments Bundle and throws IllegalArgumentException when the key is absent or holds null, so
 * any instance it returns always has a non-null url.
 */
package navargs

import android.os.Bundle
import androidx.navigation.NavArgs

public data class NestedWebViewArgs(
  public val url: String,
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): NestedWebViewArgs {
      // The class loader is set before reading so the bundle can unparcel its values.
      bundle.setClassLoader(NestedWebViewArgs::class.java.classLoader)
      val __url : String?
      if (bundle.containsKey("url")) {
        __url = bundle.getString("url")
        if (__url == null) {
          throw IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"url\" is missing and does not have an android:defaultValue")
      }
      return NestedWebViewArgs(__url)
    }
  }
}
