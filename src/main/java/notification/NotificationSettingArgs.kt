/*
 * Holds a device uuid and an NDDeviceModel for the notification settings screen and rebuilds them
 * from a Bundle. Both keys must be present and non-null, otherwise fromBundle throws
 * IllegalArgumentException. equals and hashCode combine both fields.
 */
package notification

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel
import java.io.Serializable

class NotificationSettingArgs(
    val uuid: String,
    val model: NDDeviceModel
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): NotificationSettingArgs {
            bundle.classLoader = NotificationSettingArgs::class.java.classLoader
            val __uuid: String?
            if (bundle.containsKey("uuid")) {
                __uuid = bundle.getString("uuid")
                requireNotNull(__uuid) { "Argument \"uuid\" is marked as non-null but was passed a null value." }
            } else {
                throw IllegalArgumentException("Required argument \"uuid\" is missing and does not have an android:defaultValue")
            }
            val __model: NDDeviceModel?
            if (bundle.containsKey("model")) {
                // The check inspects the NDDeviceModel class, not the stored value, so it takes
                // the same branch on every call.
                if (Parcelable::class.java.isAssignableFrom(NDDeviceModel::class.java) || Serializable::class.java.isAssignableFrom(
                        NDDeviceModel::class.java
                    )
                ) {
                    // A value of another type makes the cast throw ClassCastException. A null
                    // passes the cast and is rejected by the check below.
                    __model = bundle.get("model") as NDDeviceModel?
                } else {
                    throw UnsupportedOperationException(NDDeviceModel::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum.")
                }
                requireNotNull(__model) { "Argument \"model\" is marked as non-null but was passed a null value." }
            } else {
                throw IllegalArgumentException("Required argument \"model\" is missing and does not have an android:defaultValue")
            }
            return NotificationSettingArgs(
                __uuid,
                __model
            )
        }
    }

    override fun toString(): String {
        // For uuid abc, this prints NotificationSettingActivityArgs(uuid=abc, model=…) with the
        // model's own toString.
        return "NotificationSettingActivityArgs("
            .toString() +"uuid=" + uuid
            .toString() +", model=" + model + ")"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (other == null || javaClass != other.javaClass)
            return false
        val that: NotificationSettingArgs =
            other as NotificationSettingArgs

        // It returns false as soon as the uuids differ, and otherwise returns whether the models
        // are equal.
        return if (uuid != that.uuid) false else model == that.model
    }

    override fun hashCode(): Int {
        var result: Int = uuid.hashCode()
        // A uuid hash of 2 and a model hash of 5 give 31*2+5 = 67.
        result = 31 * result + model.hashCode()
        return result
    }
}
