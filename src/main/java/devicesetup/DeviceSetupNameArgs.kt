/*
 * Carries the device-naming step's three navigation arguments and converts them to and from a
 * Bundle under the keys uuid, hostUuid and name. fromBundle requires all three keys to be present.
 * uuid and name must also be non-null, while hostUuid may be null. equals and hashCode use all
 * three values, so instances rebuilt from the same bundle compare equal.
 */
package devicesetup

import android.os.Bundle
import androidx.navigation.NavArgs

class DeviceSetupNameArgs(
    val uuid: String,
    val hostUuid: String?,
    val name: String
) : NavArgs {
    fun toBundle(): Bundle {
        val result: Bundle = Bundle()
        result.putString("uuid", uuid)
        // A null hostUuid is still written under its key, so fromBundle finds the key and accepts
        // the null back.
        result.putString("hostUuid", hostUuid)
        result.putString("name", name)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DeviceSetupNameArgs {
            bundle.classLoader = DeviceSetupNameArgs::class.java.classLoader
            val __uuid: String?
            if (bundle.containsKey("uuid")) {
                __uuid = bundle.getString("uuid")
                requireNotNull(__uuid) { "Argument \"uuid\" is marked as non-null but was passed a null value." }
            } else {
                throw IllegalArgumentException("Required argument \"uuid\" is missing and does not have an android:defaultValue")
            }
            val __hostUuid: String?
            if (bundle.containsKey("hostUuid")) {
                // Unlike uuid and name, a null value is kept here, and only an absent key throws.
                __hostUuid = bundle.getString("hostUuid")
            } else {
                throw IllegalArgumentException("Required argument \"hostUuid\" is missing and does not have an android:defaultValue")
            }
            val __name: String?
            if (bundle.containsKey("name")) {
                __name = bundle.getString("name")
                requireNotNull(__name) { "Argument \"name\" is marked as non-null but was passed a null value." }
            } else {
                throw IllegalArgumentException("Required argument \"name\" is missing and does not have an android:defaultValue")
            }
            return DeviceSetupNameArgs(
                __uuid,
                __hostUuid,
                __name
            )
        }
    }

    override fun toString(): String {
        // With uuid a, hostUuid null and name b, this gives DeviceSetupNameFragmentArgs(uuid=a,
        // hostUuid=null, name=b).
        return "DeviceSetupNameFragmentArgs("
            .toString() +"uuid=" + uuid
            .toString() +", hostUuid=" + hostUuid
            .toString() +", name=" + name + ")"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (other == null || javaClass != other.javaClass)
            return false
        val that: DeviceSetupNameArgs = other as DeviceSetupNameArgs
        if (uuid != that.uuid) {
            return false
        }
        if (hostUuid != that.hostUuid) {
            return false
        }
        return name == that.name
    }

    override fun hashCode(): Int {
        var result: Int = uuid.hashCode()
        // A null hostUuid contributes 0, which matches equals treating two null hostUuids as
        // equal.
        result = 31 * result + (hostUuid?.hashCode() ?: 0)
        result = 31 * result + name.hashCode()
        return result
    }
}
