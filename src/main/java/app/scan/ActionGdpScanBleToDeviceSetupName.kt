package app.scan

import android.os.Bundle
import androidx.navigation.NavDirections
import io.mirilin.ecogenie.feneecohome.R

/** From the gateway-side BLE scan to naming the paired generic BLE device. */
data class ActionGdpScanBleToDeviceSetupName(
    val uuid: String,
    val hostUuid: String?,
    val name: String
) : NavDirections {
    override val actionId: Int
        get() = R.id.action_GDPScanBleFragment_to_bleDeviceSetupNameFragment

    override val arguments: Bundle
        get() = Bundle().apply {
            putString("uuid", uuid)
            putString("hostUuid", hostUuid)
            putString("name", name)
        }
}
