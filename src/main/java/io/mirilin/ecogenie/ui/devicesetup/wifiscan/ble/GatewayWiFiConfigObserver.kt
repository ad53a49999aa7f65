package io.mirilin.ecogenie.ui.devicesetup.wifiscan.ble

import androidx.lifecycle.Observer

import io.mirilin.ecogenie.architecture.util.Status
import io.mirilin.product.libraryshared.gateway.ble.data.NDBleGatewayWrapper

import io.mirilin.ecogenie.architecture.util.Event
import io.mirilin.ecogenie.architecture.util.Resource

/**
 * State observer for Gateway SSID/Passphrase config
 *
 * @property fragment Caller fragment
 * @property wifiSsid SSID of target WiFi
 * @property wifiPassphrase Passphrase of target WiFi
 * @property targetGateway target BLE Gateway
 */
class GatewayWiFiConfigObserver(
    private val fragment: BaseWiFiFragment,
    private val wifiSsid: String,
    private val wifiPassphrase: String,
    private val targetGateway: NDBleGatewayWrapper
) : Observer<Event<Resource<String>>> {
    /**
     * Once an event has been handled its content is null, so a repeat delivery falls to the empty
     * branch. SUCCESS does not report a result yet; it stores the WiFi settings on the gateway
     * first. Only ERROR reports back at once. Other statuses are ignored.
     */
    override fun onChanged(event: Event<Resource<String>>) {
        val resource = event.getContentIfNotHandled()
        when (resource?.status) {
            Status.SUCCESS -> {
                // Update BLE Gateway object
                fragment.gatewayScanViewModel.setWifiAsync(wifiSsid, wifiPassphrase, targetGateway)
            }
            Status.ERROR -> {
                fragment.dismissDialog(SetGatewayWiFiConfigAction(fragment, resource))
            }
            else -> {
            }
        }
    }
}
