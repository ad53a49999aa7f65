/*
 * Turns a failed save result into the general error dialog. The dialog content is built from the
 * result's code and uses the horizontal-action layout.
 */
package io.mirilin.ecogenie.ui.devicesetup.general

import io.mirilin.ecogenie.architecture.ui.dialog.NDDialog
import io.mirilin.ecogenie.network.retrofit.createGeneralErrorConfig
import io.mirilin.ecogenie.architecture.util.Resource

class ShowGeneralErrorAction(
    private val fragment: DeviceSetupNameFragment,
    private val result: Resource<Unit>
) : () -> Unit {
    override fun invoke() {
        // requireContext throws if the fragment is no longer attached.
        val context = fragment.requireContext()
        fragment.showDialog(
            context.createGeneralErrorConfig(result.code, NDDialog.Type.HORIZONTAL_ACTION)
        )
    }
}
