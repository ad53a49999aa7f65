/*
 * Runs after an association request fails. It shows the fragment's error dialog for the resource's
 * code, then logs that code and the error message under the fragment's tag.
 */
package io.mirilin.ecogenie.ui.devicesetup.ecn

import android.util.Log
import io.mirilin.product.ecogenie.services.device.model.v2.accessory.ecn.NDDeviceAssociationResultV2
import io.mirilin.ecogenie.architecture.util.Resource

class AssociationErrorHandler(
    private val fragment: ScanECNFragment,
    private val resource: Resource<NDDeviceAssociationResultV2>
) : () -> Unit {

    override fun invoke() {
        fragment.showErrorDialog(resource)

        Log.e(
            ScanECNFragment.TAG,
            "Associate device error: ${resource.code} / ${resource.error?.message}"
        )
    }
}
