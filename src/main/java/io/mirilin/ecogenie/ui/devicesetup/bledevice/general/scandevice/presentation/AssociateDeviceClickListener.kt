/*
 * On click, builds a BLE association request from the scan view model's selected device, BLE
 * address and device model, and sends it through the repository. Each result the returned LiveData
 * emits goes to the fragment's onAssociationResult while the fragment's view lifecycle is active.
 * If requireNotNull finds a missing value, or the repository call throws IllegalArgumentException,
 * a LiveData with one ERROR resource and code 900 takes the request's place. The fragment
 * therefore gets both outcomes through the same observer.
 */
package io.mirilin.ecogenie.ui.devicesetup.bledevice.general.scandevice.presentation

import android.view.View
import androidx.lifecycle.liveData
import io.mirilin.product.ecogenie.services.device.model.v1.NDDeviceAssociationResult
import io.mirilin.ecogenie.architecture.util.Status
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.BLEDeviceAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.bledevice.NDBleAssociationConfig
import io.mirilin.ecogenie.architecture.util.Event
import io.mirilin.ecogenie.architecture.util.Resource

class AssociateDeviceClickListener(private val fragment: GDPScanBleFragment) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        val viewModel = fragment.scanViewModel
        val networkCall = try {
            val scannedDeviceInfo = requireNotNull(viewModel.selectedDeviceFlow.value)

            val bleAddress = requireNotNull(viewModel.bleAddress)

            val deviceModel = requireNotNull(viewModel.deviceModel)

            // This is reached only after all three values passed requireNotNull, so a failed click
            // leaves the stored name unchanged.
            viewModel.deviceName = scannedDeviceInfo.name

            val associationConfig =
                NDBleAssociationConfig(
                    scannedDeviceInfo.name,
                    bleAddress,
                    deviceModel,
                    BLEDeviceAttrs(scannedDeviceInfo.macAddress)
                )
            viewModel.repo.associateAccessory(associationConfig)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
            liveData<Event<Resource<NDDeviceAssociationResult>>> {
                emit(Event(Resource(Status.ERROR, null, 900, null)))
            }
        }
        networkCall.observe(fragment.viewLifecycleOwner) { fragment.onAssociationResult(it) }
    }
}
