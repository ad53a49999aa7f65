/*
 * Records the device's uuid in the fragment's found list, then restarts scanning so the search
 * continues.
 */
package io.mirilin.ecogenie.ui.devicesetup.bledevice

import app.device.model.NamedDevice

class DeviceAddAction(
    private val fragment: ScanBleDeviceFragment,
    private val device: NamedDevice
) : () -> Unit {
    override fun invoke() {
        fragment.foundDevices.add(device.uuid)
        fragment.startScanning()
    }
}
