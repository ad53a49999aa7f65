/*
 * Drives the BLE scan step of device setup. Each resume requests scan permission. On grant, a skip
 * list for the setup's device model is observed; it and the scan results both feed
 * ScanBleDeviceObserver, told apart by the tags 1 and 0. startScanning picks an animation by
 * device type, restarts the countdown held on the activity-scoped view model and starts the
 * search, and a countdown reaching zero stops it and offers a retry. Association results arrive as
 * one-shot events that show loading, move on to device naming, or open an error dialog.
 */
package io.mirilin.ecogenie.ui.devicesetup.bledevice

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.airbnb.lottie.LottieAnimationView
import io.mirilin.ecogenie.architecture.util.Event
import io.mirilin.ecogenie.architecture.util.Resource
import devicesetup.DeviceSetupCountdown
import helpers.formatSteps
import helpers.stringOrNull
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.device.model.NamedDevice
import devicesetup.ScanAnimationListener
import io.mirilin.ecogenie.architecture.ui.dialog.DialogConfig2
import io.mirilin.ecogenie.architecture.ui.fragment.showBottomSheetDialog
import io.mirilin.ecogenie.ui.devicesetup.choosedevice.ChooseDeviceBottomView
import io.mirilin.ecogenie.ui.devicesetup.choosedevice.ChooseDeviceViewModel
import io.mirilin.ecogenie.architecture.ui.dialog.DialogConfig
import io.mirilin.ecogenie.architecture.ui.dialog.DialogMessage
import io.mirilin.ecogenie.architecture.ui.dialog.NDDialog
import io.mirilin.ecogenie.architecture.ui.mainheader.MainHeader
import io.mirilin.ecogenie.architecture.ui.widgets.CircleCountdown
import io.mirilin.ecogenie.architecture.util.Status
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.network.retrofit.createGeneralErrorConfig
import io.mirilin.ecogenie.ui.devicesetup.general.DeviceSetupViewModel
import io.mirilin.ecogenie.ui.extension.applyDynamicColor
import io.mirilin.ecogenie.url.LinkPageURL
import io.mirilin.product.ecogenie.services.appsetting.model.v1.NDAvailableDevice
import io.mirilin.product.ecogenie.services.device.model.v1.NDDeviceAssociationResult
import links.ExternalLinks
import app.hilt.setup.ScanNearByHiltFragment
import scanning.ToDeviceNameDirections

class ScanBleDeviceFragment : ScanNearByHiltFragment() {
    /**
     * Inflated through layoutResId, which the base class reads.
     */
    private val layoutRes: Int = R.layout.fragment_scan_pixi

    /**
     * Scoped to the activity, so other setup fragments share its gateway uuid, device model, setup
     * step and countdown timer.
     */
    val deviceSetupViewModel: DeviceSetupViewModel by activityViewModels()
    /**
     * Scoped to this fragment; it runs the scan and holds the device chosen for association.
     */
    val scanBleDeviceViewModel: ScanBleDeviceViewModel by viewModels()

    /**
     * Public so DeviceAddAction can append uuids before it restarts scanning.
     */
    val foundDevices = arrayListOf<String>()

    /**
     * Lazy because getString needs an attached context, which exists by the time showErrorDialog
     * first reads it. Codes 403 and 409 both map to the same already-paired dialog. In it, OK and
     * cancel navigate back, and the FAQ button logs an event and opens the forbidden-device page.
     */
    private val errorHandler by lazy {
        mapOf(
            403 to DialogConfig2(
                status = 403,
                type = NDDialog.Type.VERTICAL_ACTION,
                title = getString(R.string.str_error_dialog_device_paired_title),
                message = DialogMessage.TextMessage(getString(R.string.str_error_dialog_device_paired_msg)),
                mainAction = DialogConfig.ActionConfig(getString(R.string.alert_action_ok)).apply {
                    onClick = { _, _, _ -> navigateBack() }
                },
                secondaryAction = DialogConfig.ActionConfig(getString(R.string.str_faq)).apply {
                    // context is null once the fragment is detached, so the page opens only while
                    // the fragment is attached; the event is logged either way.
                    onClick = { _, _, _ ->
                        LinkPageURL.DEVICE_FORBIDDEN.logFAQEvent()
                        context?.let { ExternalLinks.openUrl(it, LinkPageURL.DEVICE_FORBIDDEN.URL) }
                    }
                },
                cancelCallback = { _, _, _ -> navigateBack() },
            ),
            409 to DialogConfig2(
                status = 409,
                type = NDDialog.Type.VERTICAL_ACTION,
                title = getString(R.string.str_error_dialog_device_paired_title),
                message = DialogMessage.TextMessage(getString(R.string.str_error_dialog_device_paired_msg)),
                mainAction = DialogConfig.ActionConfig(getString(R.string.alert_action_ok)).apply {
                    onClick = { _, _, _ -> navigateBack() }
                },
                secondaryAction = DialogConfig.ActionConfig(getString(R.string.str_faq)).apply {
                    onClick = { _, _, _ ->
                        LinkPageURL.DEVICE_FORBIDDEN.logFAQEvent()
                        context?.let { ExternalLinks.openUrl(it, LinkPageURL.DEVICE_FORBIDDEN.URL) }
                    }
                },
                cancelCallback = { _, _, _ -> navigateBack() },
            ),
        )
    }

    // Receives the association result and dispatches it to onResultChanged
    val resultObserver = Observer<Event<Resource<NDDeviceAssociationResult>>> { onResultChanged(it) }

    // Skip list observed now, replaced on each grant of scan permission
    private var skipList: LiveData<List<String>>? = null

    /**
     * Declining permission leaves the screen as if Back were pressed.
     */
    override fun onScanDeclined() {
        activity?.onBackPressed()
    }

    /**
     * Observers on any earlier skip list are dropped first. Permission is requested on every
     * resume, so without this, each grant would leave another observer on an old LiveData.
     */
    override fun onScanPermitted() {
        skipList?.removeObservers(viewLifecycleOwner)
        // The tag 1 marks this as the skip-list source, apart from the scan-result registration
        // made with 0 in onViewCreated.
        skipList = scanBleDeviceViewModel.initSkipList(deviceSetupViewModel.deviceModel)
            .also { it.observe(viewLifecycleOwner, ScanBleDeviceObserver(this, 1)) }
    }

    fun onResultChanged(result: Event<Resource<NDDeviceAssociationResult>>) {
        // getContentIfNotHandled returns null for an event already handled, so each association
        // result acts only once.
        result.getContentIfNotHandled()?.let {
            when (it.status) {
                // Shows a fullscreen loading dialog whose callback opens the error dialog for code
                // 900. That code has no entry in errorHandler, so it takes the general-error path.
                Status.LOADING -> showFullscreenLoadingDialog(
                    0,
                    false,
                    60_000L,
                    loadingCallback = { _, _, _ ->
                        showErrorDialog(900)
                    }
                )

                Status.SUCCESS -> {
                    // The outcome is handled inside dismissDialog's block, so the loading dialog
                    // is cleared as part of moving on.
                    dismissDialog {
                        val uuid = it.data?.uuid
                        val hostUuid = it.data?.hostUuid
                        // The name comes from the device DeviceAssociateAction stored; it is an
                        // empty string if none is set.
                        val deviceName = scanBleDeviceViewModel.deviceScanner?.defaultName ?: ""
                        // The naming route needs both ids. If either is missing, the user gets the
                        // code-900 general error instead of navigating.
                        if (uuid == null || hostUuid == null) {
                            Log.w(
                                "ScanBleDeviceFragment",
                                "if associate device success, the uuid/hostUuid should not be null."
                            )
                            showErrorDialog(900)
                        } else {
                            findNavController().navigate(
                                ToDeviceNameDirections(uuid, hostUuid, deviceName)
                            )
                        }
                    }
                }

                Status.ERROR -> {
                    dismissDialog {
                        // A code of 403 or 409 selects the already-paired dialog; any other code
                        // goes to the general error config.
                        showErrorDialog(it.code)
                        Log.e("ScanBleDeviceFragment", "Associate device error: ${it.code} / ${it.error?.message}")
                    }
                }

                else -> Unit
            }
        }
    }

    fun onCountdownChanged(result: Event<Long>) {
        // Each countdown event is read once. A positive value is the remaining milliseconds shown
        // on the ring; zero or below means time ran out.
        result.getContentIfNotHandled()?.let { millis ->
            if (millis > 0L) {
                requireView().findViewById<CircleCountdown>(R.id.deviceSetupCountdown)
                    .millisUntilFinished = millis
            } else {
                // The timer and scan are stopped first so nothing keeps running behind the timeout
                // dialog. Both its OK button and its callback start a fresh scan.
                stopScanning()

                showActionDialog(
                    4040,
                    type = NDDialog.Type.VERTICAL_ACTION,
                    dialogTitle = getString(R.string.str_error_dialog_timeout_title),
                    messageString = getString(R.string.str_error_dialog_timeout_msg),
                    mainAction = DialogConfig.ActionConfig(getString(R.string.alert_action_ok)).apply {
                        onClick = { _, _, _ -> startScanning() }
                    },
                    callback = { _, _, _ -> startScanning() }
                )
            }
        }
    }

    private fun showErrorDialog(code: Int) {
        // A code with a dedicated dialog uses it. Otherwise a general error config is built; if
        // building it throws IllegalArgumentException, the trace is printed and no dialog appears.
        if (errorHandler[code] == null) {
            try {
                showDialog(requireContext().createGeneralErrorConfig(code))
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            }
        } else {
            showDialog(errorHandler[code]!!)
        }
    }

    /**
     * Starts from a clean state on every call. Old animator listeners are removed before a new
     * ScanAnimationListener is added, so repeated calls don't pile them up. The previous timer is
     * cancelled before a new DeviceSetupCountdown starts.
     */
    fun startScanning() {
        requireView().findViewById<LottieAnimationView>(R.id.deviceScanAnim).setAnimation(
            when (deviceSetupViewModel.availableDevice) {
                NDAvailableDevice.THERMO_PIXI -> getString(R.string.lottie_thermo_pixi_press)
                NDAvailableDevice.BEEP -> getString(R.string.lottie_beep_scan)
                else -> getString(R.string.lottie_motion_pixi_press)
            }
        )
        // A repeat count of 2 plays the animation three times in all: once, then two repeats.
        requireView().findViewById<LottieAnimationView>(R.id.deviceScanAnim).repeatCount = 2
        requireView().findViewById<LottieAnimationView>(R.id.deviceScanAnim).removeAllAnimatorListeners()
        requireView().findViewById<LottieAnimationView>(R.id.deviceScanAnim)
            .addAnimatorListener(ScanAnimationListener(this, deviceSetupViewModel))
        requireView().findViewById<LottieAnimationView>(R.id.deviceScanAnim).playAnimation()
        requireView().findViewById<CircleCountdown>(R.id.deviceSetupCountdown)
            .title = getString(R.string.str_set_searching)
        requireView().findViewById<CircleCountdown>(R.id.deviceSetupCountdown)
            .setVisibility(View.VISIBLE)
        deviceSetupViewModel.run {
            cancelTimer()
            // The timer is kept on the activity-scoped view model so cancelTimer can stop it
            // later, from here or from stopScanning.
            countDownTimer = DeviceSetupCountdown(this).start()
        }
        try {
            // An IllegalArgumentException from starting the scan stops the timer and animation and
            // leaves the screen.
            scanBleDeviceViewModel.startScanForModel(deviceSetupViewModel.deviceModel)
        } catch (e: IllegalArgumentException) {
            stopScanning()
            navigateBack()
        }
    }

    /**
     * Undoes startScanning: it cancels the shared timer, stops the scan, halts the animation and
     * hides the ring. INVISIBLE keeps the ring's layout space.
     */
    fun stopScanning() {
        deviceSetupViewModel.cancelTimer()
        scanBleDeviceViewModel.stopScan()
        requireView().findViewById<LottieAnimationView>(R.id.deviceScanAnim).cancelAnimation()
        requireView().findViewById<CircleCountdown>(R.id.deviceSetupCountdown)
            .setVisibility(View.INVISIBLE)
    }

    override fun onPause() {
        // The scan, timer, dialog and sheet are all torn down before super.onPause, so none
        // outlives the visible screen. The next resume starts over by requesting permission.
        stopScanning()
        dismissDialog()
        dismissBottomSheetDialog()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to the screen passes through the permission check
        // again.
        requestScanPermission()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The step counter text comes from the progress range the setup view model gives for this
        // fragment's destination id.
        view.findViewById<TextView>(R.id.deviceSetupSteps).text =
            formatSteps(view.context, deviceSetupViewModel.getProgressRange(R.id.scanBleDeviceFragment))
        // Headline and subtitle follow the current setup step's resources.
        view.findViewById<MainHeader>(R.id.deviceSetupHeader).headline =
            stringOrNull(view.context, deviceSetupViewModel.setupStep.getHeadlineRes())
        view.findViewById<MainHeader>(R.id.deviceSetupHeader).subtitle =
            stringOrNull(view.context, deviceSetupViewModel.setupStep.getSubtitleRes())
        val foundDeviceLottie = view.findViewById<LottieAnimationView>(R.id.deviceScanAnim)
        foundDeviceLottie.applyDynamicColor()

        // Both observers are bound to viewLifecycleOwner, so they detach with the view. Scan
        // results use tag 0 for ScanBleDeviceObserver.
        deviceSetupViewModel.countdownState.observe(viewLifecycleOwner) { onCountdownChanged(it) }
        scanBleDeviceViewModel.observeScanResult()
            .observe(viewLifecycleOwner, ScanBleDeviceObserver(this, 0))
    }

    /** A device not yet paired was found: the sheet offers to pair it or to look on. */
    fun showDeviceFoundBottomSheet(device: NamedDevice) {
        // The first argument navigates back when the sheet is dismissed. The block receives the
        // sheet's ChooseDeviceViewModel and hands it to DeviceFoundSheetCallback, which loads this
        // device into it.
        showBottomSheetDialog<ChooseDeviceBottomView, ChooseDeviceViewModel>(DeviceSheetDismissAction(this)) {
            DeviceFoundSheetCallback(device, this).invoke(it)
        }
    }

    /**
     * No options menu is used, since menuResId is null.
     */
    override val layoutResId: Int? get() = layoutRes

    override val menuResId: Int? = null
}
