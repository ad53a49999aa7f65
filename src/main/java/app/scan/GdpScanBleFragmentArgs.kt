/*
 * Carries the device model for the scan screen in a Bundle under the key "model", written by
 * toBundle and read back by fromBundle.
 */
package app.scan

import android.os.Bundle
import androidx.navigation.NavArgs
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel

/** The model of the generic BLE device the gateway looks for. */
data class GdpScanBleFragmentArgs(val model: NDDeviceModel) : NavArgs {
    fun toBundle() = Bundle().apply { putSerializable("model", model) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): GdpScanBleFragmentArgs {
            bundle.classLoader = GdpScanBleFragmentArgs::class.java.classLoader
            // A missing value or one of another type gives null, so the model is required and its
            // absence throws.
            val model = bundle.getSerializable("model") as? NDDeviceModel
                ?: throw IllegalArgumentException("Required argument \"model\" is missing")
            return GdpScanBleFragmentArgs(model)
        }
    }
}
