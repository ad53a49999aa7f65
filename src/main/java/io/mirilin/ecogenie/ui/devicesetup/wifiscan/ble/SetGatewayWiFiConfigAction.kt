/*
 * Callback that shows the general error dialog for a failed gateway Wi-Fi config, built from the
 * result's code.
 */
package io.mirilin.ecogenie.ui.devicesetup.wifiscan.ble

import io.mirilin.ecogenie.network.retrofit.createGeneralErrorConfig
import io.mirilin.ecogenie.architecture.util.Resource

class SetGatewayWiFiConfigAction(
    private val fragment: BaseWiFiFragment,
    private val result: Resource<*>
) : Function0<Unit> {
    override fun invoke() {
        try {
            // Only IllegalArgumentException is caught and printed; any other exception propagates
            // to the caller.
            fragment.showDialog(fragment.requireContext().createGeneralErrorConfig(result.code))
        } catch (exception: IllegalArgumentException) {
            exception.printStackTrace()
        }
    }
}
