/*
 * Runs the BLE device scan step of device setup: a gateway scans, the found devices are listed,
 * and the user picks one to pair before moving on to naming it. onViewCreated fills the header and
 * progress text from the activity-wide DeviceSetupViewModel, wires the list and Next button,
 * starts observing scan results and the Next-enabled flow, then starts the scan. Scan and pairing
 * results come back through onScanFinished and onAssociationResult, which show a loading dialog,
 * an error dialog chosen by status code, or navigate onward. The gateway UUID must already be set
 * on the shared view model, or the scan shows a general error instead.
 */
package io.mirilin.ecogenie.ui.devicesetup.bledevice.general.scandevice.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import kotlinx.coroutines.launch
import io.mirilin.ecogenie.architecture.ui.dialog.DialogConfig
import io.mirilin.ecogenie.architecture.ui.dialog.DialogMessage
import io.mirilin.ecogenie.architecture.ui.dialog.NDDialog
import io.mirilin.ecogenie.architecture.util.Status
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.network.retrofit.createGeneralErrorConfig
import io.mirilin.ecogenie.ui.devicesetup.general.DeviceSetupViewModel
import io.mirilin.ecogenie.url.LinkPageURL
import io.mirilin.product.ecogenie.services.device.model.v1.NDDeviceAssociationResult
import app.scan.ActionGdpScanBleToDeviceSetupName
import app.scan.DeviceSelectionAdapter
import app.scan.GdpScanBleFragmentArgs
import app.scan.ScanFragmentBase
import app.binding.FragmentScanEcnBinding
import app.ui.common.navigateDirectionIfAvailable
import helpers.formatSteps
import helpers.stringOrNull
import hilt.devicesetup.DividerDecoration
import io.mirilin.ecogenie.architecture.ui.dialog.DialogConfig2
import io.mirilin.ecogenie.architecture.util.Event
import app.device.BleDeviceInfo
import io.mirilin.ecogenie.architecture.util.Resource
import links.ExternalLinks

class GDPScanBleFragment : ScanFragmentBase() {
    private lateinit var binding: FragmentScanEcnBinding

    /**
     * The view model is stored in this fragment's scope but built with the activity's default
     * factory.
     */
    val scanViewModel: GDPScanBleViewModel by viewModels(factoryProducer = { requireActivity().defaultViewModelProviderFactory })
    private val navArgs: GdpScanBleFragmentArgs by navArgs()

    /**
     * Built with the fragment itself; a tapped item becomes the selected device, so every item in
     * the list must be a BleDeviceInfo for the cast to succeed.
     */
    val bleAdapter = DeviceSelectionAdapter(0).apply {
        setOnItemClickListener { scanViewModel.selectedDeviceFlow.value = it as BleDeviceInfo }
    }

    /**
     * Lazy because getString needs an attached context, so the map is built on the first lookup.
     * Keys 2 and 3 are looked up directly in this file; the other keys are matched against a
     * failed result's status code in showErrorDialog.
     */
    private val errorHandler by lazy {
        mapOf(
            2 to DialogConfig2(
                2,
                title = getString(R.string.error_dialog_ble_gdp_not_found),
                message = DialogMessage.TextMessage(getString(R.string.error_dialog_ble_gdp_not_found_msg)),
                type = NDDialog.Type.VERTICAL_ACTION,
                mainAction = DialogConfig.ActionConfig(getString(R.string.alert_action_ok)).apply {
                    // No device was found, so both OK and cancel leave this screen.
                    onClick = { _, type, _ -> navigateBack() }
                },
                cancelCallback = { _, _, _ -> navigateBack() }
            ),
            403 to DialogConfig2(
                403,
                title = getString(R.string.str_error_dialog_device_paired_title),
                message = DialogMessage.TextMessage(getString(R.string.str_error_dialog_device_paired_msg)),
                type = NDDialog.Type.VERTICAL_ACTION,
                mainAction = DialogConfig.ActionConfig(getString(R.string.alert_action_ok)).apply {
                    // The device is already paired; OK starts a fresh scan rather than leaving.
                    onClick = { _, _, _ -> scanBleDevice() }
                },
                secondaryAction = DialogConfig.ActionConfig(getString(R.string.str_faq)).apply {
                    // Logs the FAQ event, then opens the FAQ page only while a context is still
                    // attached.
                    onClick = { _, _, _ ->
                        LinkPageURL.DEVICE_FORBIDDEN.logFAQEvent()
                        context?.let { ctx ->
                            ExternalLinks.openUrl(ctx, LinkPageURL.DEVICE_FORBIDDEN.URL)
                        }
                    }
                },
                cancelCallback = { _, _, _ -> navigateBack() }
            ),
            409 to DialogConfig2(
                409,
                title = getString(R.string.str_error_dialog_device_paired_title),
                message = DialogMessage.TextMessage(getString(R.string.str_error_dialog_device_paired_msg)),
                type = NDDialog.Type.VERTICAL_ACTION,
                mainAction = DialogConfig.ActionConfig(getString(R.string.alert_action_ok)).apply {
                    onClick = { _, _, _ -> scanBleDevice() }
                },
                secondaryAction = DialogConfig.ActionConfig(getString(R.string.str_faq)).apply {
                    // Opens the same FAQ page as the 403 dialog, without logging an event.
                    onClick = { _, _, _ ->
                        context?.let { ctx ->
                            ExternalLinks.openUrl(ctx, LinkPageURL.DEVICE_FORBIDDEN.URL)
                        }
                    }
                },
                cancelCallback = { _, _, _ -> navigateBack() }
            ),
            3 to DialogConfig2(
                3,
                title = getString(R.string.str_error_dialog_timeout_title),
                message = DialogMessage.TextMessage(getString(R.string.str_error_dialog_timeout_msg)),
                type = NDDialog.Type.HORIZONTAL_ACTION,
                mainAction = DialogConfig.ActionConfig(getString(R.string.alert_action_ok)).apply {
                    // The timeout dialog leaves the screen whichever way it is closed.
                    onClick = { _, _, _ -> navigateBack() }
                },
                cancelCallback = { _, _, _ -> navigateBack() }
            ),
            404 to DialogConfig2(
                3,
                title = getString(R.string.error_dialog_fw_not_support),
                message = DialogMessage.TextMessage(getString(R.string.error_dialog_fw_not_support_msg)),
                type = NDDialog.Type.HORIZONTAL_ACTION,
                mainAction = DialogConfig.ActionConfig(getString(R.string.alert_action_ok)).apply {
                    // Closes the whole setup activity rather than only going back one screen.
                    onClick = { _, _, _ -> cancelAndFinish() }
                },
                cancelCallback = { _, _, _ -> cancelAndFinish() }
            )
        )
    }

    /**
     * Shared with the other setup screens in the activity; it supplies the gateway UUID, the setup
     * step and the progress range.
     */
    private val deviceSetupViewModel by activityViewModels<DeviceSetupViewModel>()

    /** The pairing of the picked device: on success its name is set next. */
    fun onAssociationResult(result: Event<Resource<NDDeviceAssociationResult>>) {
        // getContentIfNotHandled yields each result once, so a result already handled is not acted
        // on again.
        run {
            result.getContentIfNotHandled()?.let { resource ->
                when (resource.status) {
                    Status.LOADING -> {
                        // If loading runs past 60000 ms, the callback shows the timeout dialog
                        // stored under key 3.
                        showFullscreenLoadingDialog(0, showTimeout = 60000L, loadingCallback = { _, _, _ -> errorHandler[3]?.let { showDialog(it) } })
                    }
                    Status.SUCCESS -> {
                        // The loading dialog is closed first and navigation runs in its callback.
                        // requireNotNull throws IllegalArgumentException on null data; that is
                        // caught and logged, so the user stays on this screen.
                        dismissDialog {
                            try {
                                requireNotNull(resource.data).run {
                                    // A missing scanned device name is passed to the next step as
                                    // an empty string.
                                    val action = ActionGdpScanBleToDeviceSetupName(uuid, hostUuid, scanViewModel.deviceName ?: "")
                                    findNavController().navigateDirectionIfAvailable(action)
                                }
                            } catch (illegal: IllegalArgumentException) {
                                illegal.printStackTrace()
                            }
                        }
                    }
                    Status.ERROR -> {
                        dismissDialog {
                            showErrorDialog(resource)
                        }
                    }
                    else -> {}
                }
            }
        }
    }

    private fun cancelAndFinish() {
        activity?.finish()
    }

    private fun showErrorDialog(resource: Resource<NDDeviceAssociationResult>) {
        // A known code shows its own dialog; for example 409 gives the already-paired dialog. Any
        // other code, such as 500, gets the general error dialog, and closing that dialog either
        // way starts a fresh scan.
        val conf = errorHandler[resource.code]
        if (conf != null) {
            showDialog(conf)
        } else {
            val config = requireContext().createGeneralErrorConfig(
                resource.code,
                mainDismissCallback = { _, _, _ -> scanBleDevice() },
                cancelCallback = { _, _, _ -> scanBleDevice() }
            )
            showDialog(config)
        }
    }

    override val layoutResId: Int? = R.layout.fragment_scan_ecn

    override val menuResId: Int? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The base class's onCreateView is still run, but its view is replaced by the binding root
        // inflated here.
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentScanEcnBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The step counter is filled in only when the nav controller has a current destination;
        // its range comes from that destination's id.
        findNavController().currentDestination?.id?.let { currentDestinationId ->
            view.findViewById<TextView>(R.id.deviceSetupSteps).let { progressState ->
                progressState.text = formatSteps(view.context, deviceSetupViewModel.getProgressRange(currentDestinationId))
            }
        }

        binding.mainHeader.headline = stringOrNull(view.context, deviceSetupViewModel.setupStep.getHeadlineRes())
        binding.mainHeader.subtitle = stringOrNull(view.context, deviceSetupViewModel.setupStep.getSubtitleRes())

        // With no item animator, list updates appear without change animations.
        binding.recyclerView.itemAnimator = null
        binding.nextButton.setOnClickListener(AssociateDeviceClickListener(this))

        binding.recyclerView.run {
            adapter = bleAdapter
            layoutManager = androidx.recyclerview.widget.LinearLayoutManager(context)
            addItemDecoration(DividerDecoration(context, R.drawable.item_divider))
        }
        // Tied to viewLifecycleOwner, so list updates stop when the view is destroyed.
        scanViewModel.scanResults.observe(viewLifecycleOwner) { bleAdapter.setItems(it) }

        observeNextEnabled()
        // The scan starts only after the list and observers are set up, so the first results have
        // somewhere to go.
        scanBleDevice()
    }

    private fun observeNextEnabled() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Next is enabled only while mappedDeviceFlow last emitted true. The collection runs
            // until the view's lifecycle scope is cancelled.
            scanViewModel.mappedDeviceFlow.collect { enabled ->
                binding.nextButton.isEnabled = enabled
            }
        }
    }

    /** The gateway's scan ended: nothing found, or an error, is told in a dialog. */
    fun onScanFinished(resource: Resource<*>) {
        // The loading dialog is dismissed before any result dialog is shown.
        dismissDialog {
            when {
                // A failed scan is rewrapped with only its code, so showErrorDialog can pick the
                // dialog by that code.
                resource.status == Status.ERROR -> showErrorDialog(Resource(Status.ERROR, null, resource.code))
                // A successful scan whose data is 0 shows the not-found dialog (key 2). Any other
                // result shows no dialog.
                resource.data == 0 -> errorHandler[2]?.let { showDialog(it) }
            }
        }
    }

    companion object {
        /**
         * Exposed as a static method so callers outside Kotlin can route association results to a
         * given fragment instance.
         */
        @JvmStatic
        fun handleAssociationResult(fragment: GDPScanBleFragment, event: Event<Resource<NDDeviceAssociationResult>>) =
            fragment.onAssociationResult(event)
    }

    private fun scanBleDevice() {
        try {
            // requireNotNull throws IllegalArgumentException when the setup flow has no gateway
            // UUID yet, which sends control to the catch below.
            val gatewayUuid = requireNotNull(deviceSetupViewModel.gatewayUuid)
            // The gateway scans; the picked device is paired with it.
            scanViewModel.bleAddress = gatewayUuid
            scanViewModel.deviceModel = navArgs.model
            // Each call starts a new scan and attaches a new observer to its result for as long as
            // the view lives.
            scanViewModel.scanBleDevice(gatewayUuid)
                .observe(viewLifecycleOwner, GDPScanBleResultObserver(this@GDPScanBleFragment))
        } catch (illegal: IllegalArgumentException) {
            illegal.printStackTrace()

            try {
                // Shows the general error dialog for code 900; cancelling it navigates up.
                val config = requireContext().createGeneralErrorConfig(
                    900,
                    cancelCallback = { _, _, _ -> findNavController().navigateUp() }
                )
                showDialog(config, null)
            } catch (state: IllegalStateException) {
                state.printStackTrace()
            }
        }
    }
}
