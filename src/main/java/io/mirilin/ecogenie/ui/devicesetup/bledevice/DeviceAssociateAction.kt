/*
 * Starts pairing the device held in the chooser view model with the gateway chosen earlier in
 * setup. The device is stored on the scan view model, where the success path later reads its name.
 * Its default name comes from string resources for three known models. The association request's
 * LiveData is observed with the fragment's resultObserver, which routes loading, success and error
 * to onResultChanged.
 */
package io.mirilin.ecogenie.ui.devicesetup.bledevice

import android.util.Log
import io.mirilin.ecogenie.ui.devicesetup.choosedevice.ChooseDeviceViewModel
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel
import io.mirilin.ecogenie.feneecohome.R
import app.device.model.NamedDevice

class DeviceAssociateAction(
    private val model: ChooseDeviceViewModel,
    private val fragment: ScanBleDeviceFragment
) : () -> Unit {
    override fun invoke() {
        val result: NamedDevice = model.deviceState as NamedDevice
        fragment.scanBleDeviceViewModel.deviceScanner = result
        try {
            val gatewayUuid = fragment.deviceSetupViewModel.gatewayUuid
            // A null or empty gateway uuid is logged and thrown, then caught below, so no request
            // is sent and no dialog appears.
            if (gatewayUuid.isNullOrEmpty()) {
                throw IllegalArgumentException(
                    Log.e("ScanBleDeviceFragment", "associateDevice error: Gateway uuid is unassigned!").toString()
                )
            } else {
                fragment.deviceSetupViewModel.associateBleDevice(
                    bleDeviceUUID = result.uuid,
                    defaultName = when (result.model) {
                        NDDeviceModel.THERMO -> fragment.getString(R.string.device_thermo)
                        NDDeviceModel.MOTION -> fragment.getString(R.string.device_motion)
                        NDDeviceModel.BEEP -> fragment.getString(R.string.device_beep)
                        else -> result.defaultName
                    },
                    gatewayUuid = gatewayUuid,
                    deviceModel = result.model
                ).observe(fragment.viewLifecycleOwner, fragment.resultObserver)
            }
        } catch (e: Exception) {
            Log.e("ScanBleDeviceFragment", e.message.toString())
        }
    }
}
