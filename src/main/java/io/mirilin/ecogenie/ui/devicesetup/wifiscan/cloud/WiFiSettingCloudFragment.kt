/*
 * Lists the Wi-Fi networks a gateway reports through the cloud-side view model. The chosen SSID
 * and passphrase are sent back for the gateway uuid from the navigation arguments. The list loads
 * when the view is created and on swipe-to-refresh; both feed scanResult, which the companion
 * handler turns into adapter items. A sent configuration is followed through its events. The
 * loading dialog is closed before moving to the access-point guide inside device setup, or before
 * finishing the activity anywhere else.
 */
package io.mirilin.ecogenie.ui.devicesetup.wifiscan.cloud

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.wifi.WiFiItem
import app.wifi.WiFiSettingCloudFragmentArgs
import io.mirilin.ecogenie.architecture.ui.dialog.DialogConfig
import io.mirilin.ecogenie.architecture.ui.dialog.NDDialog
import io.mirilin.ecogenie.architecture.ui.fragment.NDBaseFragment
import io.mirilin.ecogenie.architecture.util.Event
import io.mirilin.ecogenie.architecture.util.Resource
import io.mirilin.ecogenie.architecture.util.Status
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.network.retrofit.createGeneralErrorConfig
import io.mirilin.product.ecogenie.socket.model.gdp.WiFiAccessPoint
import validation.RegexValidator
import wifilist.WiFiListAdapter

/**
 * A gateway already online gets its Wi-Fi through the cloud: it scans the networks it sees, and
 * the one picked (or a hidden one typed on the next screen) is sent to it with its password.
 */
class WiFiSettingCloudFragment : NDBaseFragment() {
    val navArgs by navArgs<WiFiSettingCloudFragmentArgs>()
    /**
     * Scoped to this fragment but built with the activity's default factory.
     */
    private val viewModel by viewModels<WiFiSettingCloudViewModel>(factoryProducer = { requireActivity().defaultViewModelProviderFactory })

    override val layoutResId: Int? = R.layout.fragment_scan_wifi
    override val menuResId: Int? = null

    /**
     * Open networks connect at once with an empty passphrase; secured ones ask for a password
     * first.
     */
    private val adapter = WiFiListAdapter(object : WiFiListAdapter.AdapterListener {
        override fun onAccessPointSelected(item: WiFiListAdapter.AccessPointItem) {
            if (!item.isSecure()) {
                connect(item.getSsid(), "")
                return
            }
            // The pattern accepts 8 to 63 printable ASCII characters, space through tilde: a
            // 7-character password fails, "abcdefgh" passes, and a tab or non-ASCII letter fails.
            val rule = RegexValidator(getString(R.string.wifi_pwd_input_error_length), "^[\\x20-\\x7E]{8,63}$")
            // The 63 matches the rule's upper bound.
            showInputDialog(
                DIALOG_PASSWORD, item.getSsid(), 63,
                DialogConfig.ActionConfig(getString(R.string.str_set_cube_wifi_connect)).apply {
                    // A null text sends nothing.
                    onClick = { _, _, text -> text?.let { connect(item.getSsid(), it) } }
                },
                null,
                DialogConfig.createInput(getString(R.string.wifi_pwd_input_hint), listOf(rule))
            )
        }
    })

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpButtonVisible(true)
        view.findViewById<View>(R.id.deviceSetupSteps).visibility = View.GONE
        view.findViewById<RecyclerView>(R.id.wifiScanList).apply {
            adapter = this@WiFiSettingCloudFragment.adapter
            layoutManager = LinearLayoutManager(context)
        }
        // A refresh rescans the same gateway; results arrive through the scanResult observer.
        view.findViewById<SwipeRefreshLayout>(R.id.swipe).setOnRefreshListener { viewModel.startScan(navArgs.uuid) }
        view.findViewById<View>(R.id.wifiAddOtherButton).setOnClickListener {
            findNavController().navigate(R.id.action_wiFiSettingCloudFragment_to_cloudOtherWiFiFragment, bundleOf("uuid" to navArgs.uuid))
        }
        viewModel.scanResult.observe(viewLifecycleOwner) { handleWifiListResult(this, it) }
        // The first scan starts after the observer is attached, so its events are handled.
        viewModel.startScan(navArgs.uuid)
    }

    private fun connect(ssid: String, passphrase: String) {
        // Each attempt observes a new LiveData on the view lifecycle, handled once per event.
        viewModel.sendWifiConfig(navArgs.uuid, ssid, passphrase).observe(viewLifecycleOwner) { handleConnectResult(this, it) }
    }

    companion object {
        private const val DIALOG_PASSWORD = 1001

        @JvmStatic
        fun handleWifiListResult(fragment: WiFiSettingCloudFragment, event: Event<Resource<List<WiFiAccessPoint>>>) {
            val result = event.getContentIfNotHandled() ?: return
            val swipe = fragment.requireView().findViewById<SwipeRefreshLayout>(R.id.swipe)
            // The refresh spinner shows only while LOADING and stops on success or error.
            swipe.isRefreshing = result.status == Status.LOADING
            when (result.status) {
                // Each access point is wrapped as a WiFiItem; a null list empties the adapter.
                Status.SUCCESS -> fragment.adapter.scanResults = result.data.orEmpty().map { WiFiItem(it) }
                Status.ERROR -> fragment.showDialog(fragment.requireContext().createGeneralErrorConfig(result.code, NDDialog.Type.VERTICAL_ACTION))
                else -> {}
            }
        }

        /** The gateway took the network: device setup goes on to its access point, a settings screen closes. */
        @JvmStatic
        fun handleConnectResult(fragment: WiFiSettingCloudFragment, event: Event<Resource<Any?>>) {
            val result = event.getContentIfNotHandled() ?: return
            when (result.status) {
                Status.LOADING -> fragment.showFullscreenLoadingDialog(0, loadingMessage = fragment.getString(R.string.str_set_cube_wifi_connecting))
                Status.SUCCESS -> fragment.dismissDialog {
                    // The graph id tells device setup from other flows: inside nav_device_setup
                    // the access-point guide follows, elsewhere the activity is closed.
                    if (fragment.findNavController().graph.id == R.id.nav_device_setup) {
                        fragment.findNavController().navigate(R.id.action_to_apModeGuideFragment)
                    } else {
                        fragment.activity?.finish()
                    }
                }
                Status.ERROR -> fragment.dismissDialog {
                    fragment.showDialog(fragment.requireContext().createGeneralErrorConfig(result.code, NDDialog.Type.VERTICAL_ACTION))
                }
                else -> {}
            }
        }
    }
}
