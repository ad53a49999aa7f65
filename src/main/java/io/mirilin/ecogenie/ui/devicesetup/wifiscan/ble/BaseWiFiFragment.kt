/*
 * Base for Wi-Fi setup screens that find one BLE gateway, read the Wi-Fi networks it can see and
 * send it the chosen credentials. onScanPermitted scans for the UUID taken from the arguments. The
 * first gateway delivered by gatewayListLiveData is stored on the activity-scoped
 * DeviceSetupViewModel, scanning stops, and loadWifiScanResults asks that gateway for its network
 * list. connectGatewayToWifi then writes the credentials over BLE; for Atto models the config goes
 * through DeviceSetupViewModel first. Failures are shown as action dialogs, and onPause stops
 * scanning and disconnects any stored gateway.
 */
package io.mirilin.ecogenie.ui.devicesetup.wifiscan.ble

import io.mirilin.ecogenie.architecture.ui.dialog.DialogConfig
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import io.mirilin.ecogenie.architecture.util.Status
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.ui.devicesetup.general.DeviceSetupViewModel
import io.mirilin.ecogenie.ui.devicesetup.general.ScanNearByFragment
import io.mirilin.product.libraryshared.gateway.ble.BleConfig.Wifi.WifiScanResult
import io.mirilin.product.libraryshared.gateway.ble.BleConfig.Wifi.WifiSettingStatus
import io.mirilin.product.libraryshared.gateway.ble.data.BleGatewayInfo.BleGatewayModel
import io.mirilin.product.libraryshared.gateway.ble.data.NDBleGatewayWrapper
import io.mirilin.product.libraryshared.gateway.ble.viewmodel.BleGatewayScanViewModel
import io.mirilin.ecogenie.architecture.util.Event
import io.mirilin.ecogenie.architecture.util.Resource

abstract class BaseWiFiFragment : ScanNearByFragment() {

    /**
     * Read from the "scan_target_uuid" argument in onCreate; while it is null, onScanPermitted
     * starts no scan.
     */
    var targetUuid: String? = null
    /**
     * Set just before the credentials are sent, so the generic failure message can insert it with
     * format.
     */
    var wifiSsid: String? = null
    private val cachedItems = mutableMapOf<Any, Any>()

    /**
     * Activity-scoped, so the gateway stored here is shared with other setup screens of the same
     * activity.
     */
    val deviceSetupViewModel by activityViewModels<DeviceSetupViewModel>()

    val gatewayScanViewModel by viewModels<BleGatewayScanViewModel>()

    /**
     * Exposed read-only through wifiScanResultsView; reset to an empty list at the start of every
     * load.
     */
    val wifiScanResults = MutableLiveData<List<WifiScanResult>>()
    val wifiScanResultsView: LiveData<List<WifiScanResult>> = wifiScanResults

    /**
     * Posted as LOADING when a Wi-Fi list load starts; no other value is written to it in this
     * class.
     */
    val wifiSettingStatus = MutableLiveData<Event<Resource<WifiSettingStatus>>>()
    val wifiSettingStatusView: LiveData<Event<Resource<WifiSettingStatus>>> = wifiSettingStatus

    companion object {
        private const val TAG = "WiFiSettingFragment"
        private const val ZERO = 0

        /**
         * Picks the failure dialog for a status once the backend report finishes either way.
         * ConnTimeout and ConnAuthFail use status.asCode() with their own texts; any other status
         * uses code ZERO and the generic message with wifiSsid inserted. For example, ConnAuthFail
         * gives the password-error title and the incorrect-password message.
         */
        private fun showSetAccessPointFailure(
            status: WifiSettingStatus,
            fragment: BaseWiFiFragment,
            event: Event<Resource<Unit>>,
        ) {
            val data = event.getContentIfNotHandled()
            // LOADING results and events already taken fall through, so the dialog is built at
            // most once per result.
            if (data?.status == Status.SUCCESS || data?.status == Status.ERROR) {
                val (code, title, message) = if (status == WifiSettingStatus.ConnTimeout) {
                    Triple(
                        status.asCode(),
                        fragment.getString(R.string.str_set_cube_wifi_timeout),
                        fragment.getString(R.string.str_set_cube_wifi_retry)
                    )
                } else if (status == WifiSettingStatus.ConnAuthFail) {
                    Triple(
                        status.asCode(),
                        fragment.getString(R.string.password_error),
                        fragment.getString(R.string.str_set_cube_wifi_incorrect_pwd)
                    )
                } else {
                    Triple(
                        ZERO,
                        fragment.getString(R.string.str_error_dialog_add_network_error_title),
                        fragment.getString(R.string.str_error_dialog_add_network_error_msg)
                            .format(fragment.wifiSsid)
                    )
                }
                // The follow-up block shows the chosen dialog in place of the current one.
                fragment.dismissDialog {
                    fragment.showActionDialog(code, dialogTitle = title, messageString = message, mainAction = DialogConfig.ActionConfig(fragment.getString(R.string.alert_action_ok)))
                }
            }
        }
    }

    /**
     * Final, so subclasses cannot skip reading the target UUID.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        targetUuid = arguments?.getString("scan_target_uuid")
    }

    override fun onScanPermitted() {
        val uuid = targetUuid
        if (uuid != null) {
            gatewayScanViewModel.setTargetGatewayUUID(uuid)
            gatewayScanViewModel.startScanning()
        }
    }

    /**
     * Stops the scan and disconnects the stored gateway, so leaving the screen during setup drops
     * the BLE link.
     */
    final override fun onPause() {
        super.onPause()
        gatewayScanViewModel.stopScanning()
        deviceSetupViewModel.bleGateway?.let { gatewayScanViewModel.disconnect(it) }
    }

    final override fun onResume() {
        super.onResume()
        requestScanPermission()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the first gateway of a new list is used; an empty or already-taken list returns
        // without stopping the scan.
        gatewayScanViewModel.gatewayListLiveData.observe(viewLifecycleOwner,
            Observer { gatewayList ->
                val gateway = gatewayList.getContentInNotHandled()?.firstOrNull() ?: return@Observer
                gatewayScanViewModel.stopScanning()
                deviceSetupViewModel.bleGateway = gateway
                loadWifiScanResults()
            })
    }

    fun loadWifiScanResults() {
        deviceSetupViewModel.bleGateway?.let {
            // Removing old observers first keeps repeated loads from stacking duplicate callbacks
            // on viewLifecycleOwner.
            gatewayScanViewModel.wifiScanStatus.removeObservers(viewLifecycleOwner)
            gatewayScanViewModel.wifiScanStatus.observe(viewLifecycleOwner,
                Observer { event ->
                    val status = event.getContentInNotHandled()
                    // Any status other than Success replaces the current dialog with a retry
                    // prompt; null content is ignored.
                    if (status != null && status != WifiSettingStatus.Success) {
                        dismissDialog {
                            showActionDialog(0, dialogTitle = "", messageString = getString(R.string.str_set_cube_wifi_retry), mainAction = DialogConfig.ActionConfig(getString(R.string.alert_action_ok)))
                        }
                    }
                })

            // The list is set synchronously so old entries vanish at once, while the LOADING
            // status is posted to the main thread.
            wifiScanResults.value = emptyList()
            wifiSettingStatus.postValue(Event(Resource(Status.LOADING, null)))
            gatewayScanViewModel.scanWifiAsync(it)
            gatewayScanViewModel.wifiScanResult.removeObservers(viewLifecycleOwner)
            // peekContent is used, so every delivery updates the list whether or not the event was
            // already taken.
            gatewayScanViewModel.wifiScanResult.observe(viewLifecycleOwner,
                Observer { wifiList ->
                    wifiScanResults.value = wifiList.peekContent()
                })
        }
    }

    /**
     * requireNotNull throws IllegalArgumentException when no gateway was stored; the catch only
     * logs it, so no dialog is shown and nothing is written.
     */
    fun connectGatewayToWifi(wifiSsid: String, passphrase: String) {
        try {
            val gateway = requireNotNull(deviceSetupViewModel.bleGateway)

            // The loading dialog times out after 60 000 ms; its callback then shows the timeout
            // dialog and disconnects the gateway.
            showFullscreenLoadingDialog(0, showTimeout = 60_000L, loadingMessage = requireContext().getString(R.string.str_set_cube_wifi_connecting), loadingCallback = { _, _, _ ->
                    dismissDialog {
                        showActionDialog(0, dialogTitle = getString(R.string.str_set_cube_wifi_timeout), messageString = getString(R.string.str_set_cube_wifi_retry), mainAction = DialogConfig.ActionConfig(getString(R.string.alert_action_ok)))
                    }
                    gatewayScanViewModel.disconnect(gateway)
                })

            this.wifiSsid = wifiSsid
            // The result observer is registered before the write starts.
            gatewayScanViewModel.settingResult.observe(
                viewLifecycleOwner,
                BleScanObserver(this, 1)
            )
            setWifiConfig(wifiSsid, passphrase, gateway)
        } catch (exception: IllegalArgumentException) {
            exception.printStackTrace()
            Log.e(TAG, "set gateway connection: ${exception.message}")
        }
    }

    private fun setWifiConfig(
        wifiSsid: String,
        passphrase: String,
        gateway: NDBleGatewayWrapper
    ) {
        // CubeJ gets the credentials over BLE directly. Atto first records the config through
        // DeviceSetupViewModel and writes over BLE only after SUCCESS; on ERROR, the general error
        // dialog for the result code is shown. Any other model logs and dismisses the dialog.
        when (gateway.gatewayInfo.model) {
            BleGatewayModel.CubeJ -> gatewayScanViewModel.setWifiAsync(
                ssid = wifiSsid,
                passphrase = passphrase,
                wrapper = gateway
            )
            BleGatewayModel.Atto -> deviceSetupViewModel.setGatewayWifiConfig(
                ssid = wifiSsid,
                password = passphrase
            ).observe(viewLifecycleOwner, Observer { event ->
                val result = event.getContentIfNotHandled() ?: return@Observer
                // LOADING and any other status fall to the else branch and do nothing.
                when (result.status) {
                    Status.SUCCESS -> gatewayScanViewModel.setWifiAsync(
                        ssid = wifiSsid,
                        passphrase = passphrase,
                        wrapper = gateway
                    )
                    Status.ERROR -> dismissDialog(SetGatewayWiFiConfigAction(this, result))
                    else -> Unit
                }
            })
            else -> {
                Log.e(TAG, "Unknown gateway model")
                dismissDialog(null)
            }
        }
    }

    /**
     * Reports the failed attempt for wifiName with isSuccess false, then shows the matching
     * failure dialog when that report completes.
     */
    fun handleSettingStatus(wifiName: String, status: WifiSettingStatus) {
        deviceSetupViewModel.setGatewayWifiConfig(
            ssid = wifiName,
            isSuccess = false
        ).observe(
            viewLifecycleOwner,
            Observer { event -> showSetAccessPointFailure(status, this, event) }
        )
    }

    /**
     * Called by the action classes with the stored gateway's id, or an empty string when none is
     * stored.
     */
    abstract fun onAccessPointChanged(accessPoint: String)

    /**
     * Called from onDestroyView, so cached entries do not outlive the view.
     */
    override fun clearCachedEntries() {
        cachedItems.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCachedEntries()
    }
}
