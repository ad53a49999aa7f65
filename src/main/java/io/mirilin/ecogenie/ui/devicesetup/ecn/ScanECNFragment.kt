/*
 * Bottom-sheet step that scans the gateway for ECN devices, lets the user check them, and
 * associates the checked ones. onResume starts a scan whose LiveData feeds scanObserver. The
 * adapter's check listener rewrites the device list held in ScanECNViewModel. Next either routes
 * PWD boards to the purpose screen or starts an association observed by resultObserver. Both
 * observers show a 60-second loading dialog, then dismiss it with a handler class that looks up
 * errorHandler by status code.
 */
package io.mirilin.ecogenie.ui.devicesetup.ecn

import io.mirilin.ecogenie.architecture.ui.dialog.DialogConfig
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import app.binding.FragmentScanEcnBinding
import app.pelvotra.BaseInjectedBottomSheetFragment
import app.pelvotra.ScanEcnAdapter
import app.pelvotra.ScannedEcnItem
import io.mirilin.ecogenie.architecture.ui.dialog.DialogActionType
import io.mirilin.ecogenie.architecture.ui.dialog.DialogConfig2
import io.mirilin.ecogenie.architecture.ui.dialog.DialogMessage
import io.mirilin.ecogenie.architecture.ui.dialog.NDDialog
import io.mirilin.ecogenie.architecture.util.Status
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.network.retrofit.createGeneralErrorConfig
import io.mirilin.ecogenie.ui.devicesetup.general.DeviceSetupViewModel
import io.mirilin.ecogenie.url.LinkPageURL
import io.mirilin.product.ecogenie.services.device.model.v2.accessory.ecn.NDDeviceAssociationResultV2
import android.util.Log
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import app.ui.common.navigateDirectionIfAvailable
import helpers.formatSteps
import helpers.stringOrNull
import hilt.devicesetup.DividerDecoration
import io.mirilin.ecogenie.architecture.util.Event
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel
import java.util.LinkedList
import io.mirilin.ecogenie.architecture.util.Resource
import links.ExternalLinks

class ScanECNFragment : BaseInjectedBottomSheetFragment() {

    companion object {
        const val TAG = "ScanECNFragment"

        @JvmStatic
        fun onErrorAction(fragment: ScanECNFragment, type: DialogActionType) {
            if (type == DialogActionType.SECONDARY) {
                try {
                    val url = LinkPageURL.HOW_TO_TURN_ON_ECN
                    url.logFAQEvent()
                    ExternalLinks.openUrl(fragment.requireContext(), url.URL)
                } catch (e: IllegalArgumentException) {
                    e.printStackTrace()
                }
            }

            fragment.navigateBack()
        }
    }

    override val layoutResId: Int? = R.layout.fragment_scan_ecn

    override val menuResId: Int? = null

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentScanEcnBinding

    /**
     * Both view models are activity-scoped, so the scan list, check states and setup data outlive
     * this fragment and are shared with any fragment of the same activity.
     */
    val scanViewModel: ScanECNViewModel by activityViewModels()
    val deviceSetupViewModel: DeviceSetupViewModel by activityViewModels()

    val adapter = ScanEcnAdapter(ScanEcnAdapter.DiffCallback())

    /**
     * The Event wrapper hands each emission out once, so a value delivered again yields null and
     * is skipped. LOADING shows a 60-second fullscreen dialog whose timeout callback is
     * ResultTimeoutDialogAction. SUCCESS and ERROR pass the matching handler to dismissDialog.
     */
    val resultObserver = Observer<Event<Resource<NDDeviceAssociationResultV2>>> { event ->
        val resource = event.getContentIfNotHandled() ?: return@Observer
        when (resource.status) {
            Status.LOADING -> showFullscreenLoadingDialog(0, showTimeout = 60_000L, loadingCallback = ResultTimeoutDialogAction(this))
            Status.SUCCESS -> dismissDialog(AssociationResultHandler(resource, this))
            Status.ERROR -> dismissDialog(AssociationErrorHandler(this, resource))
            Status.INTERMEDIATE -> Unit
        }
    }

    /**
     * Same pattern for the scan, whose resource data is a device count. This loading dialog is
     * cancelable and takes NavigateBackAction as its callback; its timeout runs
     * ScanTimeoutDialogAction.
     */
    val scanObserver = Observer<Event<Resource<Int>>> { event ->
        val resource = event.getContentIfNotHandled() ?: return@Observer
        when (resource.status) {
            Status.LOADING -> showFullscreenLoadingDialog(
                0, isCancelable = true, showTimeout = 60_000L,
                loadingCallback = ScanTimeoutDialogAction(this),
                callback = NavigateBackAction(this)
            )
            Status.SUCCESS -> dismissDialog(ScanNotFoundHandler(resource, this))
            Status.ERROR -> dismissDialog(ScanErrorLogHandler(resource, this))
            Status.INTERMEDIATE -> Unit
        }
    }


    /**
     * Empties the device list and posts false to loadingLiveData before scanning, so a retry
     * starts with nothing checked. Without a gatewayUuid, nothing is scanned. This is called from
     * onResume and from the retry callbacks of the error dialogs.
     */
    fun startScan() {
        scanViewModel.devicesLiveData.postValue(emptyList())
        scanViewModel.loadingLiveData.postValue(false)
        deviceSetupViewModel.gatewayUuid?.let { gatewayUuid ->
            scanViewModel.scanECNDevice(gatewayUuid).observe(viewLifecycleOwner, scanObserver)
        }
    }

    /**
     * Shows the dialog registered for the resource's code. An unregistered code gets a general
     * error config for that same code, whose dismiss or cancel restarts the scan.
     */
    fun showErrorDialog(resource: Resource<*>) {
        val dialog = errorHandler[resource.code]
        if (dialog != null) {
            showDialog(dialog)
        } else {
            showDialog(
                requireContext().createGeneralErrorConfig(
                    resource.code,
                    mainDismissCallback = { _, _, _ ->
                        startScan()
                    },
                    cancelCallback = { _, _, _ ->
                        startScan()
                    }
                )
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentScanEcnBinding.inflate(inflater)
        return binding.root
    }

    override fun onPause() {
        // Closes any open dialog before pausing; onResume then starts a new scan.
        dismissDialog()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        startScan()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The step text and header come from the shared setup view model, keyed by this fragment's
        // destination id.
        binding.descriptionTextView.text =
            formatSteps(view.context, deviceSetupViewModel.getProgressRange(R.id.scanECNFragment))
        binding.mainHeader.headline =
            stringOrNull(view.context, deviceSetupViewModel.setupStep.getHeadlineRes())
        binding.mainHeader.subtitle =
            stringOrNull(view.context, deviceSetupViewModel.setupStep.getSubtitleRes())

        binding.recyclerView.run {
            // Item animations are turned off for list updates.
            itemAnimator = null
            adapter = this@ScanECNFragment.adapter
            layoutManager = androidx.recyclerview.widget.LinearLayoutManager(context)
            addItemDecoration(DividerDecoration(context, R.drawable.item_divider))
        }

        // 9403 is registered here, not in the lazy map. Its title and message are formatted with
        // wifiPassword as it is when this runs, so a later change to that value is not reflected.
        errorHandler[9403] =
            DialogConfig2(
                status = 9403,
                type = NDDialog.Type.VERTICAL_ACTION,
                title = getString(R.string.str_error_dialog_gw_offline_title).format(
                    deviceSetupViewModel.wifiPassword
                ),
                message = DialogMessage.TextMessage(
                    getString(R.string.str_error_dialog_gw_offline_faq_msg).format(
                        deviceSetupViewModel.wifiPassword
                    )
                ),
                mainAction = DialogConfig.ActionConfig(getString(R.string.alert_action_ok)).apply {
                    onClick = { _, _, _ ->
                        navigateBack()
                    }
                },
                secondaryAction = DialogConfig.ActionConfig(getString(R.string.str_faq)).apply {
                    onClick = { _, _, _ ->
                        LinkPageURL.CUBE_NOT_GREEN_LIGHT.logFAQEvent()
                        context?.let { ExternalLinks.openUrl(it, LinkPageURL.CUBE_NOT_GREEN_LIGHT.URL) }
                    }
                },
                cancelCallback = { _, _, _ ->
                    navigateBack()
                }
            )

        // Each toggle works on a copy of the current list from copyDevices, updates check states
        // on the copy, posts it back, and then posts whether any row, header rows included, is
        // CHECKED. A null list gives an empty result.
        adapter.onItemCheckedListener = { item, isChecked ->
            val devices: List<ScannedEcnItem> = when (item) {
                is ScannedEcnItem.SectionItem -> {
                    val items = scanViewModel.devicesLiveData.value
                        ?.let { scanViewModel.copyDevices(it) } ?: ArrayList()
                    // The row matching both the clicked item's type and its associateId is set to
                    // the clicked state.
                    val match = items.firstOrNull {
                        it.type == item.type && it.device.associateId == item.device.associateId
                    }
                    match?.checkState = if (isChecked) CheckState.CHECKED else CheckState.UNCHECKED
                    // The header row of the group reflects how many of its device rows are checked
                    val total = items.count {
                        it.device.ip == item.device.ip && it.type == 1
                    }
                    val checked = items.count {
                        it.device.ip == item.device.ip && it.type == 1 &&
                            it.checkState == CheckState.CHECKED
                    }
                    // Example: with 3 device rows on an ip, 1 checked gives INDETERMINATE, 0 gives
                    // UNCHECKED, and 3 gives CHECKED. When total is 0, checked is also 0, so the
                    // first branch wins.
                    val state = when (checked) {
                        0 -> CheckState.UNCHECKED
                        total -> CheckState.CHECKED
                        else -> CheckState.INDETERMINATE
                    }
                    // The header is the type 0 row sharing the ip; if there is none, only the row
                    // above changes.
                    val header = items.firstOrNull {
                        it.type == 0 && it.device.ip == item.device.ip
                    }
                    header?.checkState = state
                    items
                }
                is ScannedEcnItem.DeviceItem -> {
                    val items = scanViewModel.devicesLiveData.value
                        ?.let { scanViewModel.copyDevices(it) } ?: emptyList()
                    val state = if (isChecked) CheckState.CHECKED else CheckState.UNCHECKED
                    // Every row sharing the clicked item's ip, header and devices alike, takes the
                    // clicked state.
                    for (device in items) {
                        if (device.device.ip == item.device.ip) {
                            device.checkState = state
                        }
                    }
                    items
                }
                else -> emptyList()
            }

            scanViewModel.devicesLiveData.postValue(devices)
            val isAnyChecked = devices.any { it.checkState == CheckState.CHECKED }
            scanViewModel.loadingLiveData.postValue(isAnyChecked)
        }
        // The list and the Next button's enabled state follow devicesView and loadingView for as
        // long as the view lives.
        scanViewModel.devicesView.observe(viewLifecycleOwner) { adapter.submitList(it) }
        scanViewModel.loadingView.observe(viewLifecycleOwner) { binding.nextButton.isEnabled = it }
        binding.nextButton.setOnClickListener { onNextClick() }
    }

    /**
     * The checked devices are kept; PWD boards among them need a purpose first (one screen each),
     * the others are registered with the gateway together.
     */
    fun onNextClick() {
        val gatewayUuid = deviceSetupViewModel.gatewayUuid ?: return
        // Only device rows (type 1) that are CHECKED are kept; header rows are dropped.
        val checked = scanViewModel.devicesLiveData.value.orEmpty()
            .filter { it.type == 1 && it.checkState == CheckState.CHECKED }
        // Both queues are rebuilt on every click, so returning and pressing Next again starts from
        // the current selection.
        scanViewModel.scannedDevices = LinkedList(checked)
        scanViewModel.pendingDevices = LinkedList(checked.filter { it.device.model == NDDeviceModel.PWD_BOARD })
        // When a PWD board is pending, association is not started from this fragment;
        // resultObserver is attached only on the direct path.
        if (scanViewModel.hasPendingDevices()) {
            scanViewModel.showNextDevice()
            findNavController().navigateDirectionIfAvailable(ActionOnlyNavDirections(R.id.action_scanECNFragment_to_pwdPurposeFragment))
        } else {
            try {
                // An exception here, from associateDevices or from requireContext on a detached
                // fragment, is only logged; no dialog is shown.
                scanViewModel.associateDevices(requireContext(), gatewayUuid).observe(viewLifecycleOwner, resultObserver)
            } catch (exception: Exception) {
                Log.e(TAG, exception.message.toString())
            }
        }
    }

    /**
     * Lazy, so the getString calls run on first access rather than at construction. Keys are
     * status codes looked up by the handler classes and showErrorDialog; a missing key falls back
     * to a general error config.
     */
    val errorHandler: MutableMap<Int, DialogConfig2> by lazy {
        mutableMapOf(
            9404 to DialogConfig2(
                status = 9404,
                type = NDDialog.Type.VERTICAL_ACTION,
                title = getString(R.string.str_set_ecn_scan_not_found),
                message = DialogMessage.TextMessage(getString(R.string.str_set_ecn_scan_not_found_message)),
                mainAction = DialogConfig.ActionConfig(getString(R.string.alert_action_ok)).apply {
                    // Both 9404 buttons go through onErrorAction, which tells them apart by action
                    // type.
                    onClick = { _, type, _ ->
                        onErrorAction(this@ScanECNFragment, type)
                    }
                },
                secondaryAction = DialogConfig.ActionConfig(getString(R.string.str_set_ecn_faq)).apply {
                    onClick = { _, type, _ ->
                        onErrorAction(this@ScanECNFragment, type)
                    }
                },
                cancelCallback = { _, _, _ ->
                    navigateBack()
                }
            ),
            403 to DialogConfig2(
                status = 403,
                type = NDDialog.Type.VERTICAL_ACTION,
                title = getString(R.string.str_error_dialog_device_paired_title),
                message = DialogMessage.TextMessage(getString(R.string.str_error_dialog_device_paired_msg)),
                mainAction = DialogConfig.ActionConfig(getString(R.string.alert_action_ok)).apply {
                    // 403 and 409 share the same text. OK rescans, the FAQ button opens the
                    // device-forbidden page, and cancelling navigates back.
                    onClick = { _, _, _ ->
                        startScan()
                    }
                },
                secondaryAction = DialogConfig.ActionConfig(getString(R.string.str_faq)).apply {
                    onClick = { _, _, _ ->
                        LinkPageURL.DEVICE_FORBIDDEN.logFAQEvent()
                        context?.let { ExternalLinks.openUrl(it, LinkPageURL.DEVICE_FORBIDDEN.URL) }
                    }
                },
                cancelCallback = { _, _, _ ->
                    navigateBack()
                }
            ),
            409 to DialogConfig2(
                status = 409,
                type = NDDialog.Type.VERTICAL_ACTION,
                title = getString(R.string.str_error_dialog_device_paired_title),
                message = DialogMessage.TextMessage(getString(R.string.str_error_dialog_device_paired_msg)),
                mainAction = DialogConfig.ActionConfig(getString(R.string.alert_action_ok)).apply {
                    onClick = { _, _, _ ->
                        startScan()
                    }
                },
                secondaryAction = DialogConfig.ActionConfig(getString(R.string.str_faq)).apply {
                    // Unlike the 403 dialog, this FAQ button opens the page without recording the
                    // FAQ event.
                    onClick = { _, _, _ ->
                        context?.let { ExternalLinks.openUrl(it, LinkPageURL.DEVICE_FORBIDDEN.URL) }
                    }
                },
                cancelCallback = { _, _, _ ->
                    navigateBack()
                }
            ),
            9408 to DialogConfig2(
                status = 9408,
                type = NDDialog.Type.HORIZONTAL_ACTION,
                title = getString(R.string.str_error_dialog_timeout_title),
                message = DialogMessage.TextMessage(getString(R.string.str_error_dialog_timeout_msg)),
                mainAction = DialogConfig.ActionConfig(getString(R.string.alert_action_ok)).apply {
                    // The timeout dialog shown by both timeout actions; OK and cancel both leave
                    // the screen.
                    onClick = { _, _, _ ->
                        navigateBack()
                    }
                },
                cancelCallback = { _, _, _ ->
                    navigateBack()
                }
            )
        )
    }
}
