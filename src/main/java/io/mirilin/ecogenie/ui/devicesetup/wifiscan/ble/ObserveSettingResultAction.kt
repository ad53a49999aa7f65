/*
 * Callback that tells the fragment the access point changed, passing the stored gateway id or an
 * empty string.
 */
package io.mirilin.ecogenie.ui.devicesetup.wifiscan.ble

class ObserveSettingResultAction(
    private val fragment: BaseWiFiFragment
) : Function0<Unit> {
    override fun invoke() {
        val gateway = fragment.deviceSetupViewModel.bleGateway
        fragment.onAccessPointChanged(gateway?.gatewayInfo?.gatewayId.orEmpty())
    }
}
