/*
 * Navigation arguments for the GalbeRo configuration screen, rebuilt from a Bundle by fromBundle.
 * There is one required uuid, and channelId and range default to 0 and 32.
 */
package app.galbero

import android.os.Bundle
import androidx.navigation.NavArgs

data class GalbeRoConfigArgs(
  val uuid: String,
  val channelId: Int = 0,
  val range: Int = 32
) : NavArgs {
  override fun toString(): String {
    return buildString {
      append("GalbeRoConfigFragmentArgs(uuid=")
      append(uuid)
      append(", channelId=")
      append(channelId)
      append(", range=")
      append(range)
      append(')')
    }
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): GalbeRoConfigArgs {
      bundle.setClassLoader(GalbeRoConfigArgs::class.java.classLoader)
      val __uuid : String?
      if (bundle.containsKey("uuid")) {
        __uuid = bundle.getString("uuid")
        if (__uuid == null) {
          throw IllegalArgumentException("Argument \"uuid\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"uuid\" is missing and does not have an android:defaultValue")
      }
      val __channelId : Int
      // A missing channelId gives 0 and a missing range gives 32, matching the constructor
      // defaults. A present key read with getInt yields 0 if its stored value is not an Int.
      if (bundle.containsKey("channelId")) {
        __channelId = bundle.getInt("channelId")
      } else {
        __channelId = 0
      }
      val __range : Int
      if (bundle.containsKey("range")) {
        __range = bundle.getInt("range")
      } else {
        __range = 32
      }
      return GalbeRoConfigArgs(__uuid, __channelId, __range)
    }
  }
}
