/*
 * Reads back the brand that ActionBrandListToModelList writes under the "brand" key, so both sides
 * must keep that key name in step; equality, hashing and toString use the brand alone.
 */
package app.modbus.navigation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.ModbusBrand
import java.io.Serializable

class ModelListFragmentArgs(val brand: ModbusBrand) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ModelListFragmentArgs {
            // Gives the Bundle this class's loader so the stored brand can be unparcelled.
            bundle.classLoader = ModelListFragmentArgs::class.java.classLoader
            // A missing key throws IllegalArgumentException, and so does a key present with a null
            // value, because brand is non-null.
            if (!bundle.containsKey("brand")) {
                throw IllegalArgumentException("Required argument \"brand\" is missing and does not have an android:defaultValue")
            } else {
                // The Parcelable or Serializable test depends only on ModbusBrand's class, so its
                // outcome is the same for every bundle.
                if (Parcelable::class.java.isAssignableFrom(ModbusBrand::class.java) || Serializable::class.java.isAssignableFrom(
                        ModbusBrand::class.java
                    )
                ) {
                    val brand = bundle["brand"] as ModbusBrand?
                        ?: throw IllegalArgumentException("Argument \"brand\" is marked as non-null but was passed a null value.")
                    return ModelListFragmentArgs(brand)
                } else {
                    throw UnsupportedOperationException(ModbusBrand::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            }
        }
    }

    override fun toString(): String {
        return "ModelListFragmentArgs(brand=" + this.brand + ")"
    }

    override fun hashCode(): Int {
        return brand.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else if (other !is ModelListFragmentArgs) {
            return false
        } else {
            if (this.brand != other.brand) {
                return false
            } else {
                return true
            }
        }
    }
}
