/*
 * Rebuilds the search result screen's arguments from a Bundle. It reads back the required keyword
 * that the search directions store under "keyword".
 */
package app.base

import android.os.Bundle
import androidx.navigation.NavArgs

public data class PostSearchResultFragmentArgs(
  public val keyword: String,
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): PostSearchResultFragmentArgs {
      // The class loader is set before any value is read so that the bundle's contents unparcel
      // with this app's classes.
      bundle.setClassLoader(PostSearchResultFragmentArgs::class.java.classLoader)
      val __keyword : String?
      if (bundle.containsKey("keyword")) {
        __keyword = bundle.getString("keyword")
        if (__keyword == null) {
          throw IllegalArgumentException("Argument \"keyword\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"keyword\" is missing and does not have an android:defaultValue")
      }
      return PostSearchResultFragmentArgs(__keyword)
    }
  }
}
