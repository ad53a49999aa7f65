package io.mirilin.ecogenie.ui.devicesetup.general

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.airbnb.lottie.LottieAnimationView
import devicesetup.ChangeObserver
import devicesetup.DeviceSetupCountdown
import devicesetup.ScanAnimationListener
import devicesetup.ScanDeviceActionListener
import devicesetup.ScanDeviceFragmentArgs
import io.mirilin.ecogenie.architecture.ui.dialog.DialogConfig
import io.mirilin.ecogenie.architecture.ui.widgets.CircleCountdown
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.storage.db.data.collection.CachedGateway
import io.mirilin.product.libraryshared.gateway.ble.data.NDBleGatewayWrapper
import io.mirilin.product.libraryshared.gateway.ble.viewmodel.BleGatewayScanViewModel
import io.mirilin.product.libraryshared.utils.SingleEvent

/**
 * Finds a registered gateway ([ScanDeviceFragmentArgs.uuid]) over Bluetooth by its profile id, so
 * that its Wi-Fi can be set next; gives up with a dialog when the countdown runs out.
 */
class ScanDeviceFragment : ScanNearByFragment() {
    private val args by navArgs<ScanDeviceFragmentArgs>()
    val setupViewModel by activityViewModels<DeviceSetupViewModel>()
    val scanViewModel by viewModels<BleGatewayScanViewModel>()

    override val layoutResId: Int? = R.layout.fragment_scan_device
    override val menuResId: Int? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpButtonVisible(true)
        view.findViewById<LottieAnimationView>(R.id.deviceScanAnim).addAnimatorListener(ScanAnimationListener(this, setupViewModel))
        setupViewModel.countdownState.observe(viewLifecycleOwner, ScanStateObserver(this, 1))
        setupViewModel.getGateway(args.uuid).observe(viewLifecycleOwner, ChangeObserver(this, 2))
    }

    private var scanning = false

    override fun onPause() {
        super.onPause()
        val wasScanning = scanning
        stopScan()
        scanning = wasScanning
    }

    override fun onResume() {
        super.onResume()
        if (scanning) startScan()
    }

    /** Called once the gateway's profile id is known (see [ChangeObserver]). */
    fun startScan() {
        requestScanPermission()
    }

    /** The profile id the scan looks for; set through [BleGatewayScanViewModel.setTargetGatewayUUID]. */
    var scanTarget: String? = null

    override fun onScanPermitted() {
        scanning = true
        scanTarget?.let { scanViewModel.setTargetGatewayUUID(it) }
        scanViewModel.gatewayListLiveData.observe(viewLifecycleOwner) { onGatewaysScanned(this, it) }
        scanViewModel.startScanning()
        requireView().findViewById<LottieAnimationView>(R.id.deviceScanAnim).playAnimation()
        setupViewModel.cancelTimer()
        setupViewModel.countDownTimer = DeviceSetupCountdown(setupViewModel).start()
    }

    override fun onScanDeclined() {
        navigateBack()
    }

    fun stopScan() {
        scanning = false
        setupViewModel.cancelTimer()
        scanViewModel.stopScanning()
    }

    fun navigateToWifiSetup(uuid: String, profileId: String) {
        findNavController().navigate(
            R.id.action_scanDeviceFragment_to_setupGatewayWifiFragment,
            bundleOf("uuid" to uuid, "scan_target_uuid" to profileId)
        )
    }

    /** A tick of the countdown: the ring moves until it runs out, then the scan gives up. */
    fun onCountdown(millisUntilFinished: Long) {
        if (millisUntilFinished > 0L) {
            requireView().findViewById<CircleCountdown>(R.id.deviceSetupCountdown).millisUntilFinished = millisUntilFinished
        } else {
            stopScan()
            showActionDialog(
                DIALOG_TIMEOUT,
                dialogTitle = getString(R.string.str_error_dialog_timeout_title),
                messageString = getString(R.string.str_error_dialog_timeout_msg),
                mainAction = DialogConfig.ActionConfig(getString(R.string.alert_action_ok), onClick = { _, _, _ -> navigateBack() }),
                callback = ScanDeviceActionListener(this)
            )
        }
    }

    /**
     * The account's gateways, read for the scanned profile: one without a network goes on to its
     * Wi-Fi setup, one with a network is already set up (a dialog says so, OK goes back).
     */
    fun onAccountGateways(profileId: String, gateways: List<CachedGateway>) {
        val gateway = gateways.firstOrNull { it.gateway.profileId == profileId }?.gateway ?: return
        if (gateway.network.isNullOrEmpty()) {
            navigateToWifiSetup(gateway.uuid, profileId)
        } else {
            showActionDialog(
                409,
                dialogTitle = getString(R.string.str_error_dialog_gw_already_paired_title),
                messageString = getString(R.string.str_error_dialog_gw_already_paired_by_myself_msg),
                mainAction = DialogConfig.ActionConfig(getString(R.string.alert_action_ok), onClick = { _, _, _ -> navigateBack() })
            )
        }
    }

    companion object {
        private const val DIALOG_TIMEOUT = 4040

        /** The gateway found: it is kept for the Wi-Fi screen, which connects to it. */
        @JvmStatic
        fun onGatewaysScanned(fragment: ScanDeviceFragment, event: SingleEvent<List<NDBleGatewayWrapper>>) {
            val gateway = event.getContentInNotHandled()?.firstOrNull() ?: return
            fragment.stopScan()
            fragment.setupViewModel.bleGateway = gateway
            val uuid = fragment.setupViewModel.gatewayUuid ?: fragment.args.uuid
            fragment.navigateToWifiSetup(uuid, fragment.scanTarget ?: gateway.gatewayInfo.name ?: return)
        }
    }
}
