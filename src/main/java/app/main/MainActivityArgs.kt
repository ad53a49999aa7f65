package app.main

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of MainActivity, as SplashActivity and FCMService put them: the tab to open and the
 * device a deep link points at.
 */
data class MainActivityArgs(
  val initialTab: Int = 0,
  val gatewayUuid: String? = null,
  val deviceUuid: String? = null,
  val model: String? = null,
  val servicePath: String? = null,
  val triggerFrom: String? = null
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): MainActivityArgs {
      bundle.classLoader = MainActivityArgs::class.java.classLoader
      return MainActivityArgs(
        bundle.getInt("initialTab", 0),
        bundle.getString("gatewayUuid"),
        bundle.getString("deviceUuid"),
        bundle.getString("model"),
        bundle.getString("servicePath"),
        bundle.getString("triggerFrom")
      )
    }
  }
}
