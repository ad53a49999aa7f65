package io.mirilin.ecogenie.ui.devicesetup.wifiscan.ble

import io.mirilin.ecogenie.network.retrofit.createGeneralErrorConfig
import io.mirilin.ecogenie.architecture.util.Resource

/**
 * Shows the general error dialog for a failed Atto config save, built from result.error.
 */
class SetGatewayWiFiConfigAction(
    private val fragment: BaseWiFiFragment,
    private val result: Resource<Unit>
) : Function0<Unit> {
    override fun invoke() {
        try {
            // An IllegalArgumentException while building or showing the dialog is only printed,
            // and no dialog appears.
            fragment.showDialogWithDefaults(
                createGeneralErrorConfig(
                    context = fragment.requireContext(),
                    resultError = result.error
                )
            )
        } catch (exception: IllegalArgumentException) {
            exception.printStackTrace()
        }
    }
}
