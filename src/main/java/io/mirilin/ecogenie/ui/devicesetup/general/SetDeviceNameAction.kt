/*
 * Saves a device name for a uuid. The uuid is checked for emptiness first. Then the name and the
 * host uuid from the navigation arguments go to updateGateway, and the fragment's resultObserver
 * watches the returned data under the view lifecycle.
 */
package io.mirilin.ecogenie.ui.devicesetup.general

import android.util.Log

class SetDeviceNameAction(
    private val uuid: String,
    private val fragment: DeviceSetupNameFragment,
    private val deviceName: String
) : () -> Unit {
    override fun invoke() {
        try {
            // With an empty uuid no save starts. The exception is only logged, so the screen stays
            // as it is.
            if (uuid.isEmpty()) throw IllegalArgumentException("Invalid uuid, uuid cannot empty")
            fragment.viewModel.updateGateway(
                uuid,
                deviceName,
                fragment.navArgs.hostUuid
            ).observe(fragment.viewLifecycleOwner, fragment.resultObserver)
        } catch (e: IllegalArgumentException) {
            Log.e("DeviceSetupName", "${e.message}")
        }
    }
}
