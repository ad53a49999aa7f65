/*
 * Prepares the chooser sheet's view model for a found device. It stores the device as the sheet's
 * state, then watches the sheet's action events with a DeviceFoundObserver for as long as the
 * fragment's view lives.
 */
package io.mirilin.ecogenie.ui.devicesetup.bledevice

import io.mirilin.ecogenie.ui.devicesetup.choosedevice.ChooseDeviceViewModel
import app.device.model.NamedDevice

class DeviceFoundSheetCallback(
    private val device: NamedDevice,
    private val fragment: ScanBleDeviceFragment
) : (ChooseDeviceViewModel) -> Unit {
    override fun invoke(viewModel: ChooseDeviceViewModel) {
        viewModel.deviceState = device
        viewModel.actionEvent.observe(
            fragment.viewLifecycleOwner, DeviceFoundObserver(
                fragment,
                viewModel,
                device
            )
        )
    }
}
