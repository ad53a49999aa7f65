package scanning

import android.os.Bundle
import androidx.navigation.NavDirections
import io.mirilin.ecogenie.feneecohome.R

/** From the phone-side scan (Pixi, Beep, Cam) to naming the paired device. */
data class ToDeviceNameDirections(
    val uuid: String,
    val hostUuid: String?,
    val name: String
) : NavDirections {
    override val actionId: Int
        get() = R.id.action_scanBleDeviceFragment_to_deviceSetupNameFragment

    override val arguments: Bundle
        get() = Bundle().apply {
            putString("uuid", uuid)
            putString("hostUuid", hostUuid)
            putString("name", name)
        }
}
