/*
 * Describes the navigation from the Modbus model list to the parameters screen, carrying one
 * ModbusModelNumber under the "model" key, with equality and hashing based on that model alone.
 */
package app.modbus.navigation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.ModbusModelNumber
import java.io.Serializable

class ModbusModelListToParamsDirections(val model: ModbusModelNumber) : NavDirections {
    /**
     * Resource id of the action that the navigation controller runs.
     */
    override val actionId = R.id.action_modbusModelListFragment_to_modbusParamsFragment

    /**
     * Computed anew on each access: the model goes in as a Parcelable when its class allows,
     * otherwise as a Serializable, and a class that is neither makes the getter throw.
     */
    override val arguments: Bundle
        get() {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(ModbusModelNumber::class.java)) {
                result.putParcelable("model", this.model as Parcelable)
            } else {
                if (!Serializable::class.java.isAssignableFrom(ModbusModelNumber::class.java)) {
                    throw UnsupportedOperationException(ModbusModelNumber::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }

                result.putSerializable("model", this.model as Serializable)
            }

            return result
        }

    override fun toString(): String {
        return "ActionModbusModelListFragmentToModbusParamsFragment(model=" + this.model + ")"
    }

    override fun hashCode() = model.hashCode()


    /**
     * Two directions are equal exactly when their model values are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        return if (other !is ModbusModelListToParamsDirections) {
            false
        } else {
            if (this.model != other.model) {
                false
            } else {
                true
            }
        }
    }
}
