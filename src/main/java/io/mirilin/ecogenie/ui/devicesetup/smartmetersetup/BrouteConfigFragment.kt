/*
 * Collects a smart meter's B-route ID and password, sends an association request through the
 * shared device-setup view model, and reacts to its result. onViewCreated wires two inputs whose
 * validation LiveData set idValid and passwordValid, and Next is enabled only while both are true.
 * A click builds an NDSmartMeterAssociationConfig for the view model's gateway and observes the
 * repository's LiveData with onAssociateResult. That method shows a loading dialog, then either
 * navigates to the naming screen or calls showErrorDialog, which uses the fragment's own dialogs
 * for 403 and 409 and a general error config for any other code.
 */
package io.mirilin.ecogenie.ui.devicesetup.smartmetersetup

import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import hilt.broute.BrouteConfigToDeviceSetupNameDirections
import hilt.broute.HiltBrouteConfigFragment
import io.mirilin.ecogenie.architecture.ui.button.FilledButton
import io.mirilin.ecogenie.architecture.ui.dialog.DialogConfig
import io.mirilin.ecogenie.architecture.ui.dialog.DialogConfig2
import io.mirilin.ecogenie.architecture.ui.dialog.DialogMessage
import io.mirilin.ecogenie.architecture.ui.dialog.NDDialog
import io.mirilin.ecogenie.architecture.ui.inputtext.SmartMeterConfigTextInput
import io.mirilin.ecogenie.architecture.ui.inputtext.TextInput
import io.mirilin.ecogenie.architecture.util.Status
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.network.retrofit.createGeneralErrorConfig
import io.mirilin.ecogenie.ui.devicesetup.general.DeviceSetupViewModel
import io.mirilin.ecogenie.url.LinkPageURL
import io.mirilin.product.ecogenie.services.device.model.v1.NDDeviceAssociationResult
import links.ExternalLinks
import io.mirilin.ecogenie.architecture.util.Event
import io.mirilin.ecogenie.architecture.util.Resource
import helpers.formatSteps
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.others.smartmeter.NDSmartMeterAssociationConfig
import validation.RegexInputFilter
import validation.RegexValidator

class BrouteConfigFragment: HiltBrouteConfigFragment() {

    /**
     * Each flag is written only by its input's validation observer below. Both start false, so
     * Next starts disabled.
     */
    var idValid = false
    var passwordValid = false
    /**
     * Scoped to the activity, so the gatewayUuid, step range and repository read here come from
     * the view model shared with the hosting activity.
     */
    private val viewModel by activityViewModels<DeviceSetupViewModel>()

    companion object {
        // Takes the fragment as a parameter because it lives in the companion and has no instance
        // of its own; it runs for each emission of the association LiveData.
        @JvmStatic
        fun onAssociateResult(fragment: BrouteConfigFragment, event: Event<Resource<NDDeviceAssociationResult>>) {

            // getContentIfNotHandled yields null for an event already consumed, so each result is
            // acted on once even if the same value is delivered again.
            val resource = event.getContentIfNotHandled() ?: return

            when (resource.status) {
                Status.LOADING -> {
                    // The loading dialog times out after 60000 ms (60 s). It then shows the error
                    // dialog for code 900.
                    fragment.showFullscreenLoadingDialog(0, false, 60000L, loadingCallback = { _, _, _ ->
                        showErrorDialog(fragment, 900)
                    })
                }
                Status.SUCCESS -> {
                    // The follow-up is passed as the block to dismissDialog rather than run
                    // directly, so it is tied to closing the loading dialog.
                    fragment.dismissDialog {
                        val uuid = resource.data?.uuid
                        val hostUuid = resource.data?.hostUuid

                        if (uuid != null && hostUuid != null) {
                            // The naming screen gets the new device's uuid, its hostUuid and the
                            // same name string that was sent as the accessory name in the request.
                            fragment.findNavController()
                                .navigate(
                                    BrouteConfigToDeviceSetupNameDirections(
                                        uuid,
                                        hostUuid,
                                        fragment.getString(R.string.device_smeter)
                                    )
                                )
                        } else {
                            Log.w(
                                BrouteConfigFragment::class.java.simpleName,
                                "if associate device success, the uuid/hostUuid should not be null."
                            )
                            // A success without both ids is handled like the loading timeout, with
                            // code 900.
                            showErrorDialog(fragment, 900)
                        }
                    }
                }
                Status.ERROR -> {
                    fragment.dismissDialog {
                        // The response code picks the dialog: 403 and 409 get the fragment's own
                        // dialogs, and any other code gets the general one.
                        showErrorDialog(fragment, resource.code)

                        Log.e(
                            "ScanBleDeviceFragment",
                            "Associate device error: ${resource.code} / ${resource.error?.message}"
                        )
                    }
                }
                else -> {}
            }
        }

        // Looks the code up in errorHandler first, so 409 shows the 409 dialog and 900 falls
        // through to the general config. If building that config throws IllegalArgumentException,
        // the trace is printed and no dialog is shown.
        private fun showErrorDialog(fragment: BrouteConfigFragment, code: Int) {
            val errorConfig = fragment.errorHandler[code]

            if (errorConfig == null) {
                try {
                    fragment.showDialog(fragment.requireContext().createGeneralErrorConfig(code))
                } catch(e: IllegalArgumentException){
                    e.printStackTrace()
                }
            } else {
                fragment.showDialog(errorConfig)
            }
        }
    }

    override val layoutResId: Int? get() = R.layout.fragment_input_b_route_config

    override val menuResId: Int? get() = null


    /**
     * Built lazily on the first lookup, because getString and requireContext need an attached
     * fragment. Keys are response codes and values are the dialogs for them.
     */
    private val errorHandler by lazy {
        mapOf(
            403 to getString(R.string.str_error_dialog_device_paired_msg).let {
                DialogConfig2(
                    403,
                    NDDialog.Type.HORIZONTAL_ACTION,
                    title = getString(R.string.str_error_dialog_device_paired_title),
                    message = DialogMessage.TextMessage(it),
                    mainAction = DialogConfig.ActionConfig(getString(R.string.alert_action_ok)),
                    secondaryAction = DialogConfig.ActionConfig(
                        getString(R.string.str_faq)
                    ).apply {
                        // The FAQ button logs the FAQ event before opening that entry's URL.
                        onClick = { _, _, _ ->
                            LinkPageURL.DEVICE_FORBIDDEN.let {
                                it.logFAQEvent()
                                ExternalLinks.openUrl(requireContext(), it.URL)
                            }
                        }
                    }
                )
            },
            409 to getString(R.string.device_smeter_error_409_message).let {
                DialogConfig2(
                    409,
                    NDDialog.Type.HORIZONTAL_ACTION,
                    title = getString(R.string.device_smeter_error_409_title),
                    message = DialogMessage.TextMessage(it),
                    mainAction = DialogConfig.ActionConfig(getString(R.string.alert_action_ok)).apply {
                        // OK on the 409 dialog leaves this screen by going back up the navigation
                        // stack.
                        onClick = { _, _, _ ->
                            findNavController().navigateUp()
                        }
                    }
                    )
            })
    }
     override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Pans the activity window instead of resizing it when the keyboard opens, so the focused
        // input stays in view.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

    }



     override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setUpButtonVisible(true)

        // With no current destination, the step text keeps its layout value. Otherwise the view
        // model's progress range for this destination id is formatted into it.
        findNavController().currentDestination?.let {
            requireView().findViewById<TextView>(R.id.deviceSetupSteps).text =
                formatSteps(view.context, viewModel.getProgressRange(it.id))
        }

         // Shows the password as plain text, asks the keyboard for capitals and turns off
         // suggestions.
         requireView().findViewById<TextInput>(R.id.deviceSetSmPwdTextInput).editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD

         requireView().findViewById<TextInput>(R.id.deviceSetSmPwdTextInput).apply {
            // Valid only for exactly 12 word characters (letters, digits or underscore). The given
            // string is the validator's error message.
            TextInput.applyRules(
                this, listOf(
                RegexValidator(
                    message = getString(R.string.str_smartmeter_setup_associate_pw_error),
                    pattern = "^[\\w\\d]{12}\$"
                )
            ))

        }
         // LengthFilter stops input at 12 characters and AllCaps upper-cases letters as they are
         // typed, so "abc123def456" is stored as "ABC123DEF456", which meets the 12-character
         // rule.
         requireView().findViewById<TextInput>(R.id.deviceSetSmPwdTextInput).editText.filters =
            arrayOf(RegexInputFilter("[\\w\\d]"), InputFilter.LengthFilter(12), InputFilter.AllCaps())

         // The flags are fields, so they survive a rebuilt view while the fragment stays on the
         // back stack. This line restores Next from them.
         requireView().findViewById<FilledButton>(R.id.deviceSetupNextButton).isEnabled =
            idValid and passwordValid

         requireView().findViewById<FilledButton>(R.id.deviceSetupNextButton).setOnClickListener {
            // Pairs the smart meter with the chosen gateway by its B-route ID and password.
            val gatewayUuid = viewModel.gatewayUuid ?: return@setOnClickListener
            // The ID comes from the custom input's getInputString, and the password is read from
            // the edit text after the filters above have shaped it.
            val attrs = NDSmartMeterAssociationConfig.SmartMeterAssociationAttrs(
                brouteId = requireView().findViewById<SmartMeterConfigTextInput>(R.id.deviceSetSmIdTextInput).getInputString(),
                broutePassword = requireView().findViewById<TextInput>(R.id.deviceSetSmPwdTextInput).editText.text.toString()
            )
            // Each click starts a new request and observes its LiveData with the view's lifecycle,
            // so the observer stops when the view is destroyed.
            viewModel.repository.associateAccessory(NDSmartMeterAssociationConfig(getString(R.string.device_smeter), gatewayUuid, attrs))
                .observe(viewLifecycleOwner) { onAssociateResult(this, it) }
        }

         // peekContent reads the validity without consuming the event. A valid ID enables Next
         // only if the password is already valid, and an invalid ID disables it.
         requireView().findViewById<SmartMeterConfigTextInput>(R.id.deviceSetSmIdTextInput).validationResult.observe(
            viewLifecycleOwner
        ) { result ->
            idValid = result.peekContent()
            when {
                result.peekContent() -> {
                    requireView().findViewById<FilledButton>(R.id.deviceSetupNextButton).isEnabled =
                        passwordValid
                }
                else -> {
                    requireView().findViewById<FilledButton>(R.id.deviceSetupNextButton).isEnabled = false
                }

            }
        }

         // Only true passes, so a null state counts as invalid. A valid password enables Next only
         // if idValid is also true.
         requireView().findViewById<TextInput>(R.id.deviceSetSmPwdTextInput).validationState.observe(
            viewLifecycleOwner
        ) { result ->
            passwordValid = result == true
            when {
                result == true -> {
                    requireView().findViewById<FilledButton>(R.id.deviceSetupNextButton).isEnabled = idValid
                }
                else -> {
                    requireView().findViewById<FilledButton>(R.id.deviceSetupNextButton).isEnabled = false
                }
            }
        }

    }

     override fun onDestroyView() {
        super.onDestroyView()
    }
}
