/*
 * Runs after a scan fails. It logs the error message and code at debug level, then shows the 9403
 * dialog whatever code the resource carries.
 */
package io.mirilin.ecogenie.ui.devicesetup.ecn

import android.util.Log
import io.mirilin.ecogenie.network.retrofit.createGeneralErrorConfig
import io.mirilin.ecogenie.architecture.util.Resource

class ScanErrorLogHandler(
    private val resource: Resource<Int>,
    private val fragment: ScanECNFragment
) : () -> Unit {

    override fun invoke() {
        Log.d(
            ScanECNFragment.TAG,
            "scan ecn error: ${resource.error?.message}, code: ${resource.code}"
        )

        // If 9403 is not registered, a general 9403 error config is shown instead, and dismissing
        // or cancelling it restarts the scan.
        val dialog = fragment.errorHandler[9403]
        if (dialog == null) {
            fragment.showDialog(
                fragment.requireContext().createGeneralErrorConfig(
                    9403,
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
