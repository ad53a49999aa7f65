/*
 * Navigation action from the ECN scan screen to device naming; each read of arguments builds a new
 * Bundle carrying uuid, the nullable hostUuid and name.
 */
package app.pelvotra

import android.os.Bundle
import androidx.navigation.NavDirections
import io.mirilin.ecogenie.feneecohome.R

data class ScanEcnToDeviceSetupNameDirections(
    val uuid: String,
    val hostUuid: String?,
    val name: String
) : NavDirections {
    override val actionId: Int = R.id.action_scanECNFragment_to_deviceSetupNameFragment

    override val arguments: Bundle
        get() = Bundle().also {
            it.putString("uuid", uuid)
            it.putString("hostUuid", hostUuid)
            it.putString("name", name)
        }
}
