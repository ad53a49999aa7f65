/*
 * Runs when a scan completes. Only a count of zero shows the 9404 not-found dialog, falling back
 * to a general 9404 error config that restarts the scan on dismiss or cancel.
 */
package io.mirilin.ecogenie.ui.devicesetup.ecn

import io.mirilin.ecogenie.network.retrofit.createGeneralErrorConfig
import io.mirilin.ecogenie.architecture.util.Resource

class ScanNotFoundHandler(
    private val resource: Resource<Int>,
    private val fragment: ScanECNFragment
) : () -> Unit {

    override fun invoke() {
        // A null count is not equal to 0, so it also shows nothing.
        if (resource.data == 0) {
            fragment.errorHandler[9404]?.let {
                fragment.showDialog(it)
            } ?: run {
                fragment.showDialog(
                    fragment.requireContext().createGeneralErrorConfig(
                        9404,
                        mainDismissCallback = { _, _, _ ->
                            fragment.startScan()
                        },
                        cancelCallback = { _, _, _ ->
                            fragment.startScan()
                        }
                    )
                )
            }
        }
    }

}
