/*
 * Describes the navigation from the brand list to the model list, carrying one ModbusBrand under
 * the "brand" key; equality and hashing depend only on that brand.
 */
package app.modbus.navigation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.ModbusBrand
import java.io.Serializable

class ActionBrandListToModelList(val brand: ModbusBrand) : NavDirections {
    /**
     * Resource id of the navigation action this direction triggers.
     */
    override val actionId = R.id.action_branListFragment_to_modelListFragment

    /**
     * Builds a fresh Bundle on every read, preferring Parcelable and falling back to Serializable;
     * if ModbusBrand is neither, reading it throws UnsupportedOperationException.
     */
    override val arguments: Bundle
        get() {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(ModbusBrand::class.java)) {
                result.putParcelable("brand", this.brand as Parcelable)
            } else {
                if (!Serializable::class.java.isAssignableFrom(ModbusBrand::class.java)) {
                    throw UnsupportedOperationException(ModbusBrand::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }

                result.putSerializable("brand", this.brand as Serializable)
            }

            return result
        }

    override fun toString(): String {
        return "ActionBranListFragmentToModelListFragment(brand=" + this.brand + ")"
    }

    /**
     * Matches equals, which compares brand alone, so equal directions hash alike.
     */
    override fun hashCode() = brand.hashCode()

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        return if (other !is ActionBrandListToModelList) {
            false
        } else {
            if (this.brand != other.brand) {
                false
            } else {
                true
            }
        }
    }
}
