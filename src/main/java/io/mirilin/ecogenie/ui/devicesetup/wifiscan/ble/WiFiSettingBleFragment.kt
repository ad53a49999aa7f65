/*
 * Lists the Wi-Fi networks a gateway reports over Bluetooth and sends the chosen network and
 * passphrase to it through connectGatewayToWifi. Two base-class live-data streams feed the screen:
 * scan results are wrapped as BleAccessPoint and replace the adapter's list, and status events go
 * to handleScanStatus, which drives the refresh spinner, retries after a GATT error and shows
 * error dialogs. Picking an open network connects at once with an empty passphrase, while a
 * secured one first opens a password dialog. The picked item is stored in lastScanResult before
 * that dialog opens, because the dialog's connect handler reads it when it fires.
 * onAccessPointChanged then picks the next screen by nav graph and device model.
 */
package io.mirilin.ecogenie.ui.devicesetup.wifiscan.ble

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView

import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import androidx.core.os.bundleOf
import helpers.formatSteps
import app.hilt.wifi.WiFiSettingBleHiltFragment

import hilt.devicesetup.DividerDecoration

import io.mirilin.ecogenie.architecture.ui.button.AlertActionButton
import io.mirilin.ecogenie.architecture.ui.button.OutlinedButton
import io.mirilin.ecogenie.architecture.ui.dialog.DialogConfig
import io.mirilin.ecogenie.architecture.ui.dialog.NDDialog
import io.mirilin.ecogenie.architecture.util.Status
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.ui.devicesetup.wifiscan.WiFiScanViewModel
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel
import io.mirilin.product.libraryshared.gateway.ble.BleConfig

import io.mirilin.ecogenie.architecture.util.Event
import io.mirilin.ecogenie.architecture.util.Resource


import validation.RegexInputFilter
import validation.RegexValidator

import wifilist.WiFiListAdapter
import wifilist.WiFiListAdapter.AccessPointItem

/**
 * Runs in two nav graphs: inside nav_device_setup it continues the setup flow, and in any other
 * graph it finishes the host activity when the access point changes or the firmware lacks support.
 */
class WiFiSettingBleFragment : WiFiSettingBleHiltFragment() {

    companion object {
        private const val TAG = "WiFiSettingBleFragment"
        const val INITIAL_STATE = 0
    }

    /**
     * Views in this layout are looked up by id further down: swipe, wifiScanList,
     * wifiAddOtherButton and deviceSetupSteps.
     */
    override val layoutResId: Int? = R.layout.fragment_scan_wifi

    override val menuResId: Int? = null

    val wifiListAdapter = WiFiListAdapter(object : WiFiListAdapter.AdapterListener {
        override fun onAccessPointSelected(item: AccessPointItem) {
            // A later selection overwrites this value, so the connect handler always uses the most
            // recently tapped network.
            lastScanResult = item

            if (!item.isSecure()) {
                connectGatewayToWifi(item.getSsid(), "")
            } else {
                val ssid = item.getSsid()

                // The input filter pattern covers printable ASCII, from space (0x20) to tilde
                // (0x7E).
                val passwordInputDialogConfig = DialogConfig.createInput(
                    getString(R.string.wifi_pwd_input_hint), passphraseValidators,
                    arrayOf(RegexInputFilter("^[\\x20-\\x7E]+")), 1
                )
                val connectBtnConfig =
                    DialogConfig.ActionConfig(
                        getString(R.string.str_set_cube_wifi_connect),
                        style = AlertActionButton.ActionStyle.INPUT,
                    ).apply {
                        // Nothing is sent if the dialog hands back null text or no network is
                        // stored.
                        onClick = { _, _, text ->
                            lastScanResult?.let { network ->
                                text?.let { pwd ->
                                    connectGatewayToWifi(network.getSsid(), pwd)
                                }
                            }
                        }
                    }
                showInputDialog(1001, ssid, 63, connectBtnConfig, null, passwordInputDialogConfig)
            }
        }
    })

    /**
     * Lazy because getString needs an attached context, and the list is first read only when a
     * secured network is tapped. Rules: at least one character, a printable-ASCII start, and 8 to
     * 63 characters in total. For example, "abc" passes the first two checks and fails the third.
     */
    private val passphraseValidators by lazy {
        arrayListOf(
            RegexValidator(
                getString(R.string.wifi_pwd_input_error_length),
                "^.{1,}$"
            ),
            RegexValidator(
                getString(R.string.wifi_pwd_input_error_length),
                "^[\\x20-\\x7E]+"
            ),
            RegexValidator(
                getString(R.string.wifi_pwd_input_error_length),
                "^.{8,63}$"
            )
        )
    }

    /**
     * Does nothing when the event has no content, when a SUCCESS carries null data, or for any
     * status other than SUCCESS and LOADING.
     */
    fun handleScanStatus(status: Event<Resource<BleConfig.Wifi.WifiSettingStatus?>>) {
        status.content?.let { resource ->
            when (resource.status) {
                Status.SUCCESS -> {
                    resource.data?.let { wifiSettingStatus ->
                        when (wifiSettingStatus) {
                            // Success only stops the spinner. The networks themselves arrive
                            // through wifiScanResultsView.
                            BleConfig.Wifi.WifiSettingStatus.Success -> {
                                Log.i(TAG, "scan success")
                                requireView().findViewById<SwipeRefreshLayout>(R.id.swipe).isRefreshing =
                                    false
                            }
                            else -> {
                                Log.w(TAG, "scan error: ${wifiSettingStatus.asCode()}")
                                when (wifiSettingStatus) {
                                    // The spinner stays on and the status is set back to LOADING
                                    // before the scan is requested again. If deviceSetupViewModel
                                    // holds no bleGateway, no retry is issued.
                                    BleConfig.Wifi.WifiSettingStatus.GattError -> {
                                        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe).isRefreshing =
                                            true
                                        //  ble gatt err then request retry
                                        deviceSetupViewModel.bleGateway?.let {
                                            // Qualified with the fragment because the lambda
                                            // parameter in scope has the same name and would
                                            // otherwise shadow this property.
                                            this@WiFiSettingBleFragment.wifiSettingStatus
                                                .postValue(Event(Resource(Status.LOADING, null)))
                                            gatewayScanViewModel.scanWifiAsync(it, 1000)
                                        }
                                    }
                                    // Firmware that lacks the needed GATT characteristic cannot be
                                    // set up this way. OK finishes the activity outside the setup
                                    // graph, or jumps to deviceSetupFinishFragment inside it.
                                    BleConfig.Wifi.WifiSettingStatus.GattServiceCharacteristicNotFound -> {
                                        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe).isRefreshing =
                                            false
                                        showActionDialog(
                                            wifiSettingStatus.asCode(),
                                            type = NDDialog.Type.VERTICAL_ACTION,
                                            dialogTitle = getString(R.string.str_error_dialog_fw_not_support_title),
                                            messageString = getString(R.string.str_error_dialog_fw_not_support_wifi_ble_setting),
                                            mainAction = DialogConfig.ActionConfig(
                                                getString(R.string.alert_action_ok),
                                                style = null,
                                            ).apply {
                                                onClick = { _, _, _ ->
                                                    findNavController().let {
                                                        if (it.graph.id != R.id.nav_device_setup) {
                                                            activity?.finish()
                                                        } else {
                                                            findNavController().navigate(R.id.deviceSetupFinishFragment)
                                                        }
                                                    }
                                                }
                                            })
                                    }
                                    else -> {
                                        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe).isRefreshing =
                                            false
                                        // The numeric status code is formatted into the message.
                                        // OK calls onScanPermitted, which starts a new scan.
                                        showActionDialog(
                                            wifiSettingStatus.asCode(),
                                            type = NDDialog.Type.VERTICAL_ACTION,
                                            dialogTitle = getString(R.string.str_error_dialog_oops_title),
                                            messageString = String.format(
                                                getString(R.string.str_error_dialog_oops_msg),
                                                wifiSettingStatus.asCode().toString()
                                            ),
                                            mainAction = DialogConfig.ActionConfig(
                                                getString(R.string.alert_action_ok),
                                                style = null,
                                            ).apply {
                                                onClick = { _, _, _ ->
                                                    onScanPermitted()
                                                }
                                            })
                                    }
                                }
                            }
                        }
                    }
                }
                // LOADING comes from scans started elsewhere and from the GATT retry above.
                Status.LOADING -> requireView().findViewById<SwipeRefreshLayout>(R.id.swipe).isRefreshing =
                    true
                else -> {
                }
            }
        }
    }

    /**
     * Declining the scan leaves the screen through ordinary back navigation.
     */
    override fun onScanDeclined() {
        activity?.onBackPressed()
    }

    /**
     * Also reached from the generic error dialog's OK button. The spinner is turned on only after
     * loadWifiScanResults returns without an exception.
     */
    override fun onScanPermitted() {
        try {
            loadWifiScanResults()
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipe).isRefreshing = true
        } catch (e: java.lang.IllegalStateException) {
            // An IllegalStateException from loading is shown as a network-unavailable dialog. Its
            // OK button has no click handler.
            showActionDialog(
                R.string.str_network_unavailable,
                type = NDDialog.Type.VERTICAL_ACTION,
                dialogTitle = getString(R.string.str_network_unavailable),
                messageString = getString(R.string.str_set_cube_check_network_and_retry),
                mainAction = DialogConfig.ActionConfig(
                    getString(R.string.alert_action_ok),
                    style = null,
                ))
        }
    }

    private val viewModel: WiFiScanViewModel by viewModels()
    private var lastScanResult: AccessPointItem? = null

    /**
     * Inside the setup graph, ATTO goes to the AP-mode guide and CUBE goes to the location step.
     * For any other model no navigation happens.
     */
    override fun onAccessPointChanged(accessPoint: String) {
        findNavController().let {
            if (it.graph.id != R.id.nav_device_setup) {
                activity?.finish()
            } else {  // Wi-Fi setting triggered from device setup
                if(deviceSetupViewModel.deviceModel == NDDeviceModel.ATTO){
                    findNavController().navigate(R.id.action_to_apModeGuideFragment)
                } else if(deviceSetupViewModel.deviceModel == NDDeviceModel.CUBE){
                    // A null gateway UUID is passed as an empty string. The step text uses the
                    // progress range of setupLocationFragment, not the current destination's
                    // range.
                    findNavController().navigate(
                        R.id.action_to_setupLocationFragment, bundleOf(
                            "uuid" to (deviceSetupViewModel.gatewayUuid ?: ""),
                            "name" to getString(R.string.device_gateway),
                            "steps" to formatSteps(requireContext(), deviceSetupViewModel.getProgressRange(R.id.setupLocationFragment))
                        )
                    )
                }
            }
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setUpButtonVisible(true)

        findNavController().let {
            // The step counter appears only for a CUBE in the setup graph. If there is no current
            // destination, the existing text is left unchanged.
            if (it.graph.id != R.id.nav_device_setup || deviceSetupViewModel.deviceModel != NDDeviceModel.CUBE) {
                requireView().findViewById<TextView>(R.id.deviceSetupSteps).visibility =
                    View.GONE
            } else {
                findNavController().currentDestination?.let { destination ->
                    requireView().findViewById<TextView>(R.id.deviceSetupSteps).text =
                        formatSteps(view.context, deviceSetupViewModel.getProgressRange(destination.id))
                }
            }
        }
        // Pull-to-refresh is turned off, so the spinner moves only through the isRefreshing
        // assignments in this class.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe).isEnabled =
            false

        val wifiScanListView =
            requireView().findViewById<RecyclerView>(R.id.wifiScanList)
        // The list view is wired with a vertical layout and dividers between rows.
        wifiScanListView?.apply {
            adapter = wifiListAdapter
            layoutManager = LinearLayoutManager(
                this.context,
                RecyclerView.VERTICAL,
                false
            )
            addItemDecoration(
                DividerDecoration(
                    this.context,
                    R.drawable.item_divider
                )
            )
        }

        // For a network missing from the scan, this button opens the manual-entry screen.
        requireView().findViewById<OutlinedButton>(R.id.wifiAddOtherButton)
            .setOnClickListener {
                findNavController().navigate(R.id.action_wifiSettingBleFragment_to_bleOtherWiFiFragment)
            }
        // Tied to viewLifecycleOwner, so updates stop when the view is destroyed. Each emission
        // replaces the whole adapter list.
        wifiScanResultsView.observe(viewLifecycleOwner) { list ->
            wifiListAdapter.scanResults = list.map { BleAccessPoint(it) }
        }
        // Every status event goes through handleScanStatus, including the LOADING events this
        // fragment posts itself.
        wifiSettingStatusView.observe(viewLifecycleOwner) { statusEvent ->
            handleScanStatus(statusEvent)
        }


    }

    /**
     * Same back navigation as onScanDeclined.
     */
    fun onBackButtonClicked() {
        activity?.onBackPressed()
    }
}

/** A network the gateway found over Bluetooth, as the Wi-Fi list shows it. */
private class BleAccessPoint(private val result: BleConfig.Wifi.WifiScanResult) : AccessPointItem {
    /**
     * The SSID is passed unchanged to the list and to connectGatewayToWifi.
     */
    override fun getSsid() = result.ssid

    /**
     * The inverted open-network flag decides whether selecting the item asks for a passphrase.
     */
    override fun isSecure() = !result.isOpenNetwork
}
