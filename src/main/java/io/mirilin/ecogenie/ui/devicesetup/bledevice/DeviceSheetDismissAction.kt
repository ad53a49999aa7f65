/*
 * Leaves the scan screen by calling the fragment's navigateBack.
 */
package io.mirilin.ecogenie.ui.devicesetup.bledevice

class DeviceSheetDismissAction(private val fragment: ScanBleDeviceFragment) : () -> Unit {
    override fun invoke() {
        fragment.navigateBack()
    }
}
