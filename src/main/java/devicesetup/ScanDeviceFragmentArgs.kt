/*
 * Holds the single uuid navigation argument for the device scan screen and rebuilds it from a
 * Bundle. fromBundle throws IllegalArgumentException when the uuid key is absent or holds null.
 * Equality and the hash depend only on uuid.
 */
package devicesetup

import android.os.Bundle
import androidx.navigation.NavArgs

class ScanDeviceFragmentArgs(
    val uuid: String
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ScanDeviceFragmentArgs {
            bundle.classLoader = ScanDeviceFragmentArgs::class.java.classLoader
            val __uuid: String?
            if (bundle.containsKey("uuid")) {
                __uuid = bundle.getString("uuid")
                requireNotNull(__uuid) { "Argument \"uuid\" is marked as non-null but was passed a null value." }
            } else {
                throw IllegalArgumentException("Required argument \"uuid\" is missing and does not have an android:defaultValue")
            }
            return ScanDeviceFragmentArgs(
                __uuid
            )
        }
    }

    override fun toString(): String {
        // For uuid abc this yields ScanDeviceFragmentArgs(uuid=abc).
        return "ScanDeviceFragmentArgs("
            .toString() +"uuid=" + uuid + ")"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (other == null || javaClass != other.javaClass)
            return false
        val that: ScanDeviceFragmentArgs = other as ScanDeviceFragmentArgs
        // The negated inequality is the same as uuid == that.uuid.
        return !(uuid != that.uuid)
    }

    override fun hashCode(): Int {
        return uuid.hashCode()
    }
}
