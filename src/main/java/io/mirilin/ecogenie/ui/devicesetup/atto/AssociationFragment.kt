/*
 * Base bottom sheet for device pairing screens: subclasses start pairing through associateDevice,
 * and the activity-wide DeviceSetupViewModel carries state across setup steps. Results come back
 * through onDeviceAssociated, which picks the next screen by device model. Errors go through
 * showErrorDialog, which looks the code up in one of two lazily built tables and falls back to a
 * general error dialog. Most error dialogs pop back to the setup check screen, a 409 ends the
 * activity, and showConflictError also returns the uuid as the activity result before ending.
 */
package io.mirilin.ecogenie.ui.devicesetup.atto

import helpers.formatSteps
import io.mirilin.ecogenie.architecture.ui.fragment.showBottomSheetDialog
import io.mirilin.ecogenie.architecture.ui.dialog.DialogMessage
import io.mirilin.ecogenie.architecture.ui.dialog.DialogConfig
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.device.model.SimpleDevice
import androidx.core.os.bundleOf
import devicesetup.DeviceSetupNameArgs
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel
import io.mirilin.ecogenie.architecture.ui.dialog.DialogActionType
import io.mirilin.ecogenie.architecture.ui.dialog.DialogConfig2
import io.mirilin.ecogenie.architecture.ui.dialog.NDDialog.Type.VERTICAL_ACTION
import io.mirilin.ecogenie.architecture.ui.fragment.BottomSheetDialogFragment
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.network.retrofit.createGeneralErrorConfig
import io.mirilin.ecogenie.ui.devicesetup.choosedevice.ChooseDeviceBottomView
import io.mirilin.ecogenie.ui.devicesetup.choosedevice.ChooseDeviceViewModel
import io.mirilin.ecogenie.ui.devicesetup.general.DeviceSetupViewModel

abstract class AssociationFragment : BottomSheetDialogFragment() {
    /**
     * Scoped to the activity, so fragments of that activity share one instance; the action classes
     * reach it through this property.
     */
    val deviceSetupViewModel by activityViewModels<DeviceSetupViewModel>()
    /**
     * Scoped to this fragment and private, so outside this class only the companion's
     * showAssociatedDevice sets its deviceState.
     */
    private val chooseDeviceModel by viewModels<ChooseDeviceViewModel>()

    abstract fun associateDevice(deviceModel: String, uuid: String)

    /**
     * Ignores the dialog's code, action type and text. It pops everything above
     * deviceSetupCheckFragment and keeps that screen, since inclusive is false. Most error dialogs
     * share it as both click and cancel handler.
     */
    private val backToSetupCheckFragment: ((Int?, DialogActionType, String?) -> Unit) = { _, _, _ ->
        findNavController().popBackStack(R.id.deviceSetupCheckFragment, false)
    }

    // error code to DialogConfig map
    val errorHandler: Lazy<MutableMap<Int, DialogConfig2>> = lazy {
        // Built on the first read of value, because getString needs the fragment attached to a
        // context; a first read before attach or after detach throws.
        mutableMapOf(
            Pair(409, DialogConfig2(409,
                title = getString(R.string.str_error_dialog_gw_already_paired_title),
                message = DialogMessage.TextMessage(getString(R.string.str_error_dialog_gw_already_paired_by_myself_msg)),
                mainAction = DialogConfig.ActionConfig(getString(R.string.alert_action_ok)).apply {
                    // 409 means this account already paired the gateway: OK and cancel both just
                    // finish the activity and set no result, unlike showConflictError.
                    onClick = { _, _, _ ->
                        activity?.finish()
                    }
                },
                type = VERTICAL_ACTION,
                cancelCallback = { _, _, _ ->
                    activity?.finish()
                })),
            Pair(40301, DialogConfig2(40301,
                title = getString(R.string.str_error_dialog_gw_already_paired_title),
                message = DialogMessage.TextMessage(getString(R.string.str_error_dialog_gw_already_paired_by_another_msg)),
                mainAction = DialogConfig.ActionConfig(getString(R.string.alert_action_ok)).apply {
                    // 40301, 40302 and 404 all return to the setup check screen instead of ending
                    // setup.
                    onClick = backToSetupCheckFragment
                },
                type = VERTICAL_ACTION,
                cancelCallback = backToSetupCheckFragment)),
            Pair(40302, DialogConfig2(40302,
                title = getString(R.string.str_error_dialog_device_paired_title),
                message = DialogMessage.TextMessage(getString(R.string.str_error_dialog_gw_pid_mismatch_msg)),
                mainAction = DialogConfig.ActionConfig(getString(R.string.alert_action_ok)).apply {
                    onClick = backToSetupCheckFragment
                },
                type = VERTICAL_ACTION,
                cancelCallback = backToSetupCheckFragment)),
            Pair(404, DialogConfig2(404,
                title = getString(R.string.set_error_gateway_not_found_title),
                message = DialogMessage.TextMessage(getString(R.string.set_error_gateway_not_found_desc)),
                mainAction = DialogConfig.ActionConfig(getString(R.string.alert_action_ok)).apply {
                    onClick = backToSetupCheckFragment
                },
                type = VERTICAL_ACTION,
                cancelCallback = backToSetupCheckFragment))
        )
    }

    val taipoerMeterErrorHandler: Lazy<MutableMap<Int, DialogConfig2>> = lazy {
        // A separate table for Taipower meter errors, lazy for the same reason. These entries set
        // no click or cancel callback here, and 400 and 401 share one message filled with the code
        // as text.
        mutableMapOf(
            Pair(
                403, DialogConfig2(
                    403,
                    type = VERTICAL_ACTION,
                    title = getString(R.string.str_error_dialog_device_paired_title),
                    message = DialogMessage.TextMessage(getString(R.string.str_error_dialog_device_paired_msg)),
                    mainAction = DialogConfig.ActionConfig(getString(R.string.alert_action_ok)),
                )
            ),
            Pair(
                400, DialogConfig2(
                    400,
                    type = VERTICAL_ACTION,
                    title = getString(R.string.str_set_cube_connection_error),
                    message = DialogMessage.TextMessage(
                        getString(
                            R.string.str_set_taipower_meter_connection_error_desc,
                            "400"
                        )
                    ),
                    mainAction = DialogConfig.ActionConfig(getString(R.string.alert_action_ok)),
                )
            ),
            Pair(
                401, DialogConfig2(
                    401,
                    type = VERTICAL_ACTION,
                    title = getString(R.string.str_set_cube_connection_error),
                    message = DialogMessage.TextMessage(
                        getString(
                            R.string.str_set_taipower_meter_connection_error_desc,
                            "401"
                        )
                    ),
                    mainAction = DialogConfig.ActionConfig(getString(R.string.alert_action_ok))
                )
            )
        )
    }

    /**
     * Callers pass the map itself, such as errorHandler.value. For example, code 404 with
     * errorHandler shows the gateway-not-found dialog, while code 500 is absent, so the general
     * error config is shown and returns to the setup check screen on dismiss or cancel.
     */
    fun showErrorDialog(code: Int, errorDialogs: MutableMap<Int, DialogConfig2>) {
        val dialog = errorDialogs[code]
        if (dialog == null) {
            showDialog(
                requireContext().createGeneralErrorConfig(
                    code, mainDismissCallback = backToSetupCheckFragment, cancelCallback = backToSetupCheckFragment
                )
            )
        } else {
            showDialog(dialog)
        }
    }

    /** The paired device goes on: an Atto to its location, a Taipower meter to its name. */
    fun onDeviceAssociated(uuid: String, name: String) {
        // deviceModel comes from the activity-wide view model, and any model other than
        // TAIPOWER_METER takes the location route.
        if (deviceSetupViewModel.deviceModel == NDDeviceModel.TAIPOWER_METER) {
            // The name screen also receives the gateway uuid held in the shared view model.
            findNavController().navigate(
                R.id.action_barcodeCaptureFragment_to_deviceSetupNameFragment,
                DeviceSetupNameArgs(uuid, deviceSetupViewModel.gatewayUuid, name).toBundle()
            )
        } else {
            // The location screen gets plain bundle keys uuid, name and steps, where steps is the
            // progress range for setupLocationFragment passed through formatSteps.
            findNavController().navigate(R.id.action_to_setupLocationFragment, bundleOf("uuid" to uuid, "name" to name,
                "steps" to formatSteps(requireContext(), deviceSetupViewModel.getProgressRange(R.id.setupLocationFragment))))
        }
    }

    /** The gateway is already this account's: setup ends and returns its uuid. */
    fun showConflictError(uuid: String) {
        // Matches errorHandler's 409 entry, but OK and cancel go through callbacks that set
        // RESULT_OK with this uuid before finishing.
        showDialog(
            DialogConfig2(
                409,
                VERTICAL_ACTION,
                title = getString(R.string.str_error_dialog_gw_already_paired_title),
                message = DialogMessage.TextMessage(getString(R.string.str_error_dialog_gw_already_paired_by_myself_msg)),
                mainAction = DialogConfig.ActionConfig(getString(R.string.alert_action_ok), onClick = ConflictErrorCallback1(this, uuid)),
                cancelCallback = ConflictErrorCallback2(this, uuid)
            )
        )
    }

    companion object {
        const val DEFAULT_CODE = 0

        @JvmStatic
        fun showAssociatedDevice(fragment: AssociationFragment, device: SimpleDevice) {
            // The device is stored before the sheet opens. The sheet's action events then go to an
            // AssociationObserver for the same device, tied to the fragment's view lifecycle.
            fragment.chooseDeviceModel.deviceState = device
            fragment.showBottomSheetDialog<ChooseDeviceBottomView, ChooseDeviceViewModel> { viewModel ->
                viewModel.actionEvent.observe(
                    fragment.viewLifecycleOwner,
                    AssociationObserver(fragment, device)
                )
            }
        }
    }
}
