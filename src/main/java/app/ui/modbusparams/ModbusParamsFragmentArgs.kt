/*
 * Reads the Modbus parameters screen's single required model argument from a Bundle and fails if
 * it is absent or null.
 */
package app.ui.modbusparams

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.ModbusModelNumber
import java.io.Serializable

data class ModbusParamsFragmentArgs(
    val model: ModbusModelNumber
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ModbusParamsFragmentArgs {
            val modbusModelNumber: ModbusModelNumber
            bundle.classLoader = ModbusParamsFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("model")) {
                throw IllegalArgumentException("Required argument \"model\" is missing and does not have an android:defaultValue")
            } else if (Parcelable::class.java.isAssignableFrom(ModbusModelNumber::class.java) || Serializable::class.java.isAssignableFrom(
                    ModbusModelNumber::class.java
                )
            ) {
                // A stored value of another type fails the cast with ClassCastException rather
                // than the IllegalArgumentException below.
                modbusModelNumber = bundle.get("model") as ModbusModelNumber?
                    ?: throw IllegalArgumentException("Argument \"model\" is marked as non-null but was passed a null value.")
            } else {
                throw UnsupportedOperationException(
                    "${ModbusModelNumber::class.java.name} must implement Parcelable or Serializable or must be an Enum."
                )
            }
            return ModbusParamsFragmentArgs(modbusModelNumber)
        }
    }
}
