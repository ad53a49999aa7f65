/*
 * Reads the required "uuid" string from a navigation Bundle into a typed argument object. It
 * throws IllegalArgumentException when the key is absent or holds null, so a successful result
 * always has a non-null uuid.
 */
package navigation.args

import android.os.Bundle
import androidx.navigation.NavArgs

data class BrateLinActivityArgs (
	val uuid: String,
) : NavArgs
{

	companion object {
		@Suppress("unused")
		@JvmStatic
		fun fromBundle(bundle: Bundle): BrateLinActivityArgs {
			// The bundle's class loader is set before any read, so values unparcel with this
			// class's loader.
			bundle.classLoader = BrateLinActivityArgs::class.java.classLoader
			val __uuid: String?
			if (bundle.containsKey("uuid")) {
				__uuid = bundle.getString("uuid")
				if (__uuid == null) {
					throw IllegalArgumentException("Argument \"uuid\" is marked as non-null but was passed a null value.")
				}
			} else {
				throw IllegalArgumentException("Required argument \"uuid\" is missing and does not have an android:defaultValue")
			}

			return BrateLinActivityArgs(
				uuid = __uuid,
			)
		}
	}
}
