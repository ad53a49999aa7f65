/*
 * Turns a navigation Bundle into the device detail screen's arguments. fromBundle reads each key
 * in turn. A missing showRealTime, temperatureScale or name takes the same default as the
 * constructor. A missing model, hostUuid or deviceUuid throws IllegalArgumentException, as does a
 * null stored under any non-null key. hostUuid is the one required key whose value may be null.
 */
package devicedetail.args

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel
import io.mirilin.product.ecogenie.services.device.model.v1.enums.TemperatureScale
import java.io.Serializable

/**
 * These defaults match the ones fromBundle falls back to, so changing one side alone makes direct
 * construction and bundle parsing disagree.
 */
data class DeviceDetailActivityArgs(
    val showRealTime: Boolean = true,
    val model: NDDeviceModel,
    val hostUuid: String?,
    val deviceUuid: String,
    val temperatureScale: TemperatureScale = TemperatureScale.CELSIUS,
    val name: String = ""
): NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DeviceDetailActivityArgs {
            val __showRealTime :Boolean
            val __model : NDDeviceModel
            val __hostUuid : String?
            val __deviceUuid : String
            val __temperatureScale : TemperatureScale
            val __name : String

            // The class loader is set before any reads so the Bundle can unparcel the Parcelable
            // or Serializable values stored under "model" and "temperatureScale".
            bundle.setClassLoader(DeviceDetailActivityArgs::class.java.classLoader)
            bundle.apply {
                // getBoolean would give false for an absent key, so the containsKey check is what
                // yields the default of true.
                __showRealTime = if(containsKey("showRealTime")){
                    getBoolean("showRealTime")
                }else{
                    true
                }
                if(containsKey("model")){
                    // This test looks at the class, not the stored value, so it gives the same
                    // result on every call. If NDDeviceModel were neither Parcelable nor
                    // Serializable, every bundle carrying "model" would throw
                    // UnsupportedOperationException.
                    if(Parcelable::class.java.isAssignableFrom(NDDeviceModel::class.java)
                        || Serializable::class.java.isAssignableFrom(NDDeviceModel::class.java) ){
                        // The nullable cast followed by the elvis turns an explicit null into
                        // IllegalArgumentException. A value of another type fails in the cast with
                        // ClassCastException.
                        __model = get("model") as NDDeviceModel? ?:
                            throw IllegalArgumentException("Argument \"model\" is marked as non-null but was passed a null value.")
                    } else{
                        throw UnsupportedOperationException(NDDeviceModel::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum.")
                    }
                }else{
                    throw IllegalArgumentException("Required argument \"model\" is missing and does not have an android:defaultValue")
                }
                // Only the key itself is required. A bundle that stores null under "hostUuid"
                // yields hostUuid = null without an exception.
                if(containsKey("hostUuid")){
                    __hostUuid = getString("hostUuid")
                }else{
                    throw IllegalArgumentException("Required argument \"hostUuid\" is missing and does not have an android:defaultValue")
                }
                if(containsKey("deviceUuid")){
                    __deviceUuid = getString("deviceUuid") ?:
                            throw IllegalArgumentException("Argument \"deviceUuid\" is marked as non-null but was passed a null value.")
                }else{
                    throw IllegalArgumentException("Required argument \"deviceUuid\" is missing and does not have an android:defaultValue")
                }
                // This follows the same checks as model, except that an absent key gives CELSIUS
                // instead of throwing.
                __temperatureScale = if(containsKey("temperatureScale")){
                    if(Parcelable::class.java.isAssignableFrom(TemperatureScale::class.java)
                        || Serializable::class.java.isAssignableFrom(TemperatureScale::class.java) ){
                        get("temperatureScale") as TemperatureScale? ?: throw IllegalArgumentException("Argument " +
                                    "\"temperatureScale\" is marked as non-null but was passed a null value.")

                    } else{
                        throw UnsupportedOperationException(TemperatureScale::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum.")
                    }
                }else{
                    TemperatureScale.CELSIUS
                }
                // An absent "name" gives an empty string, while a stored null throws.
                __name = if(containsKey("name")){
                    getString("name")?: throw IllegalArgumentException("Argument \"name\" is marked as " +
                            "non-null but was passed a null value.")
                }else{
                    ""
                }
            }

            // The parsed values are passed in constructor order, so reordering the constructor
            // parameters means reordering this call too.
            return DeviceDetailActivityArgs(
                __showRealTime,
                __model,
                __hostUuid,
                __deviceUuid,
                __temperatureScale,
                __name
            )
        }
    }
}
