/*
 * Decides where setup goes after an association succeeds, based on how many devices the result
 * holds. More than one device leads to the finish screen with a multi-device subtitle. Exactly one
 * device leads to the naming screen when a host UUID came back. Every other case shows the dialog
 * registered for code 900, or a general 900 error whose dismiss or cancel restarts the scan.
 */
package io.mirilin.ecogenie.ui.devicesetup.ecn

import android.util.Log
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import app.pelvotra.ScanEcnToDeviceSetupNameDirections
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.network.retrofit.createGeneralErrorConfig
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel
import io.mirilin.product.ecogenie.services.device.model.v2.accessory.ecn.NDDeviceAssociationResultV2
import io.mirilin.ecogenie.architecture.util.Resource

class AssociationResultHandler(
    private val resource: Resource<NDDeviceAssociationResultV2>,
    private val fragment: ScanECNFragment
) : () -> Unit {

    override fun invoke() {
        // A null result or a null device list counts as zero, so it falls through to the 900
        // branch at the end.
        val addedeviceCount = resource.data?.devices?.size ?: 0
        if (addedeviceCount > 1) {
            // The !! cannot fail here because a count above zero means data was non-null.
            val success = resource.data!!
            fragment.deviceSetupViewModel.deviceModel = success.model ?: NDDeviceModel.ECOCUTE

            // In the multi-device case, hostUuid is given the localized multi-device name string
            // rather than an id.
            fragment.deviceSetupViewModel.hostUuid = fragment.getString(R.string.str_set_multi_ecn_name)
            fragment.findNavController().navigate(
                R.id.deviceSetupFinishFragment,
                bundleOf("subtitle" to fragment.getString(R.string.str_set_multi_ecn_success))
            )
        } else if (addedeviceCount == 1) {
            val success = resource.data!!
            // The count check above guarantees that index 0 exists; only the first device's UUID
            // is passed on.
            val uuid = success.devices[0].uuid
            val hostUuid = success.hostUuid
            fragment.deviceSetupViewModel.deviceModel = success.model ?: NDDeviceModel.ECOCUTE

            if (hostUuid != null) {
                // The name comes from the first association config, or is empty when there are no
                // configs.
                val name = fragment.scanViewModel.associationConfigs?.get(0)?.name ?: ""
                fragment.findNavController().navigate(
                    ScanEcnToDeviceSetupNameDirections(uuid, hostUuid, name)
                )
            } else {
                Log.w(ScanECNFragment.TAG, "if associate device success, the uuid/hostUuid should not be null.")
                // A missing hostUuid is handled the same way as an empty result: the registered
                // 900 dialog if there is one, otherwise a general one that rescans.
                val dialog = fragment.errorHandler[900]
                if (dialog == null) {
                    fragment.showDialog(
                        fragment.requireContext()
                            .createGeneralErrorConfig(
                                900,
                                mainDismissCallback = { _, _, _ ->
                                    fragment.startScan()
                                },
                                cancelCallback = { _, _, _ ->
                                    fragment.startScan()
                                }
                            )
                    )
                } else {
                    fragment.showDialog(dialog)
                }
            }
        } else {
            // Zero devices: same 900 handling as a missing host UUID.
            val dialog = fragment.errorHandler[900]
            if (dialog == null) {
                fragment.showDialog(
                    fragment.requireContext()
                        .createGeneralErrorConfig(
                            900,
                            mainDismissCallback = { _, _, _ ->
                                fragment.startScan()
                            },
                            cancelCallback = { _, _, _ ->
                                fragment.startScan()
                            }
                        )
                )
            } else {
                fragment.showDialog(dialog)
            }
        }
    }
}
