/*
 * Reads the single required model argument from a navigation Bundle. A missing key or a stored
 * null throws IllegalArgumentException. If NDDeviceModel is neither Parcelable nor Serializable,
 * any bundle carrying the key throws UnsupportedOperationException.
 */
package devicedetail.args

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel
import java.io.Serializable

data class EmptyDetailFragmentArgs(val model: NDDeviceModel) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EmptyDetailFragmentArgs {
            val __model : NDDeviceModel

            // The class loader is set before reading so the stored model object can be unparcelled
            // with the app's classes.
            bundle.setClassLoader(EmptyDetailFragmentArgs::class.java.classLoader)
            bundle.apply {
                if(containsKey("model")){
                    if(Parcelable::class.java.isAssignableFrom(NDDeviceModel::class.java) ||
                        Serializable::class.java.isAssignableFrom(NDDeviceModel::class.java)){
                        // A wrong value type fails here with ClassCastException before the null
                        // check.
                        __model = get("model") as NDDeviceModel? ?: throw IllegalArgumentException("Argument \"model\" " +
                                "is marked as non-null but was passed a null value.")
                    }else{
                        throw UnsupportedOperationException(NDDeviceModel::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum.")
                    }

                }else{
                    throw IllegalArgumentException("Required argument \"model\" is missing and does not have an " +
                            "android:defaultValue")
                }
            }

            return EmptyDetailFragmentArgs(__model)
        }
    }
}
