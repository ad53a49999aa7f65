/*
 * Converts the four string arguments of a setup-guide screen between a Bundle and a typed value.
 * fromBundle reads each key and uses an empty string when the key is absent. toBundle writes all
 * four keys back, so an instance survives a round trip unchanged. A key that is present but holds
 * null is rejected instead of defaulted.
 */
package app.aircon

import android.os.Bundle
import androidx.navigation.NavArgs

data class ACSetupGuideFragmentArgs(
        val uuid: String = "",
        val preferBrandId: String = "",
        val preferModelId: String = "",
        val preferRemoteId: String = ""
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ACSetupGuideFragmentArgs {
            // Sets the bundle's class loader to this class's loader before any value is read from
            // it.
            bundle.classLoader = ACSetupGuideFragmentArgs::class.java.classLoader
            val __uuid : String
            // Absence and explicit null differ here: a missing key takes the empty default, but a
            // present key mapped to null reaches the elvis and throws.
            if (bundle.containsKey("uuid")) {
                __uuid = bundle.getString("uuid")
                        ?: throw IllegalArgumentException("Argument \"uuid\" is marked as non-null but was passed a null value.")
            } else {
                __uuid = ""
            }
            val __preferBrandId : String
            if (bundle.containsKey("preferBrandId")) {
                __preferBrandId = bundle.getString("preferBrandId")
                        ?: throw IllegalArgumentException("Argument \"preferBrandId\" is marked as non-null but was passed a null value.")
            } else {
                __preferBrandId = ""
            }
            val __preferModelId : String
            if (bundle.containsKey("preferModelId")) {
                __preferModelId = bundle.getString("preferModelId")
                        ?: throw IllegalArgumentException("Argument \"preferModelId\" is marked as non-null but was passed a null value.")
            } else {
                __preferModelId = ""
            }
            val __preferRemoteId : String
            if (bundle.containsKey("preferRemoteId")) {
                __preferRemoteId = bundle.getString("preferRemoteId")
                        ?: throw IllegalArgumentException("Argument \"preferRemoteId\" is marked as non-null but was passed a null value.")
            } else {
                __preferRemoteId = ""
            }
            // Constructor order is uuid, brand, model, remote, matching the field declarations.
            return ACSetupGuideFragmentArgs(__uuid, __preferBrandId, __preferModelId, __preferRemoteId)
        }
    }

    fun toBundle(): Bundle {
        val result = Bundle()
        // Every key is written, even when it holds the empty default, so fromBundle on this result
        // never takes a default branch.
        result.putString("uuid", this.uuid)
        result.putString("preferBrandId", this.preferBrandId)
        result.putString("preferModelId", this.preferModelId)
        result.putString("preferRemoteId", this.preferRemoteId)
        return result
    }
}
