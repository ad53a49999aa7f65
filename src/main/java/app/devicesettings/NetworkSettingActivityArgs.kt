/*
 * Navigation arguments for the network setting screen. fromBundle reads them from a Bundle and
 * toBundle writes them under the keys uuid, hostUuid, model and setupFinished, so a toBundle
 * result passes back through fromBundle unchanged.
 */
package app.devicesettings

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel
import java.io.Serializable

/**
 * Arguments of the network setting screen.
 * @param uuid the uuid of the device.
 * @param hostUuid the uuid of the host, if any.
 */
data class NetworkSettingActivityArgs(
    val uuid: String,
    val hostUuid: String?,
    val model: NDDeviceModel,
    val setupFinished: Boolean = true,
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): NetworkSettingActivityArgs {
            // The class loader is set before reading so that the serialized model value can be
            // resolved to NDDeviceModel.
            bundle.setClassLoader(NetworkSettingActivityArgs::class.java.classLoader)
            if (!bundle.containsKey("uuid")) {
                throw IllegalArgumentException("Required argument \"uuid\" is missing and does not have an android:defaultValue")
            }
            val uuid = bundle.getString("uuid")
                ?: throw IllegalArgumentException("Argument \"uuid\" is marked as non-null but was passed a null value.")
            // The hostUuid key must be present, but its value may be null.
            if (!bundle.containsKey("hostUuid")) {
                throw IllegalArgumentException("Required argument \"hostUuid\" is missing and does not have an android:defaultValue")
            }
            val hostUuid = bundle.getString("hostUuid")
            if (!bundle.containsKey("model")) {
                throw IllegalArgumentException("Required argument \"model\" is missing and does not have an android:defaultValue")
            }
            // The check looks at the declared class, not the stored value, so it gives the same
            // result on every call.
            if (!Parcelable::class.java.isAssignableFrom(NDDeviceModel::class.java) &&
                !Serializable::class.java.isAssignableFrom(NDDeviceModel::class.java)
            ) {
                throw UnsupportedOperationException(
                    NDDeviceModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            // A stored model of another type fails this cast with ClassCastException rather than
            // IllegalArgumentException.
            val model = bundle.get("model") as NDDeviceModel?
                ?: throw IllegalArgumentException("Argument \"model\" is marked as non-null but was passed a null value.")
            // setupFinished is optional: a missing key gives true, matching the constructor
            // default.
            val setupFinished = if (bundle.containsKey("setupFinished")) bundle.getBoolean("setupFinished") else true
            return NetworkSettingActivityArgs(uuid, hostUuid, model, setupFinished)
        }
    }

    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("uuid", this.uuid)
        result.putString("hostUuid", this.hostUuid)
        // model is stored with putSerializable, and fromBundle reads it back through get and a
        // cast.
        result.putSerializable("model", this.model)
        result.putBoolean("setupFinished", this.setupFinished)
        return result
    }
}
