/*
 * Screen where the user names a device during setup, or skips naming. Confirm hands the typed name
 * to SetDeviceNameAction. That action saves it through the shared view model and feeds the result
 * to resultObserver. On success SubmitDeviceNameAction stores the name and calls navigateNext; on
 * error ShowGeneralErrorAction shows a dialog. navigateNext branches on the device kind. For Atto
 * it first reads the gateway back, and onAttoGateway either moves on to the stable-connection
 * check or shows a dialog whose buttons are the callback classes.
 */
package io.mirilin.ecogenie.ui.devicesetup.general

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.addCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.textfield.TextInputLayout
import io.mirilin.ecogenie.architecture.ui.fragment.NDBaseFragment
import devicesetup.DeviceSetupNameArgs
import helpers.formatSteps
import io.mirilin.ecogenie.architecture.ui.button.FilledButton
import io.mirilin.ecogenie.architecture.ui.button.OutlinedButton
import io.mirilin.ecogenie.architecture.ui.dialog.NDDialog
import io.mirilin.ecogenie.architecture.ui.inputtext.TextInput
import io.mirilin.ecogenie.architecture.ui.mainheader.MainHeader
import io.mirilin.ecogenie.architecture.util.Status
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.firebase.FirebaseHelper
import io.mirilin.product.ecogenie.services.appsetting.model.v1.NDAvailableDevice
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import app.events.observeOnce
import io.mirilin.ecogenie.architecture.ui.dialog.DialogActionType
import io.mirilin.ecogenie.architecture.ui.dialog.DialogConfig
import io.mirilin.ecogenie.architecture.ui.dialog.DialogConfig2
import io.mirilin.ecogenie.architecture.ui.dialog.DialogMessage
import io.mirilin.ecogenie.architecture.util.Event
import io.mirilin.ecogenie.storage.db.data.GatewayInfo
import app.ui.common.navigateIfAtDestination
import io.mirilin.ecogenie.architecture.util.Resource
import validation.CharacterCountValidator
import validation.EdgeSpaceValidator
import validation.RegexValidator
import validation.Validator

class DeviceSetupNameFragment : NDBaseFragment() {
    private val layoutRes = R.layout.fragment_device_setup_name
    /**
     * Scoped to the activity, so the device kind, setup step and stored name are shared with the
     * other setup screens hosted there.
     */
    val viewModel by activityViewModels<DeviceSetupViewModel>()
    /**
     * Supplies uuid (used for saving and every navigation bundle), hostUuid (sent with the save)
     * and name (prefills the input).
     */
    val navArgs by navArgs<DeviceSetupNameArgs>()

    // Handles the result of saving the device name
    val resultObserver = Observer<Event<Resource<Unit>>> { event ->
        val result = event.getContentIfNotHandled() ?: return@Observer
        // Any status other than SUCCESS or ERROR leaves the screen as it is, with no navigation
        // and no dialog.
        when (result.status) {
            Status.SUCCESS -> SubmitDeviceNameAction(this).invoke()
            Status.ERROR -> ShowGeneralErrorAction(this, result).invoke()
            else -> {}
        }
    }

    override val layoutResId: Int? get() = layoutRes
    override val menuResId: Int? = null

    override fun onResume() {
        super.onResume()
        // The event name embeds the device model, e.g. raw "abc" gives
        // "view_abc_setup_set_device_name".
        FirebaseHelper.instance.logScreenView(
            "view_${viewModel.deviceModel.raw}_setup_set_device_name",
            "DeviceSetupNameFragment"
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpButtonVisible(false)
        // Back finishes the whole activity instead of returning to an earlier setup screen.
        // Because the fragment is the lifecycle owner, the callback only acts while this fragment
        // is started.
        requireActivity().onBackPressedDispatcher.addCallback(this) { activity?.finish() }
        // When there is no current destination, the step counter text is left as laid out.
        findNavController().currentDestination?.let { currentDestination ->
            requireView().findViewById<TextView>(R.id.deviceSetupSteps).text =
                formatSteps(view.context, viewModel.getProgressRange(currentDestination.id))
        }
        // Headline, subtitle, title and hint all come from resource ids chosen by the view model's
        // current setup step.
        requireView().findViewById<MainHeader>(R.id.deviceSetupHeader).headline = view.context.getString(viewModel.setupStep.getDeviceNameHeadlineRes())
        requireView().findViewById<MainHeader>(R.id.deviceSetupHeader).subtitle = view.context.getString(viewModel.setupStep.getDeviceNameSubtitleRes())
        // Skip goes straight to navigateNext: nothing is saved and viewModel.deviceName is not
        // set.
        requireView().findViewById<OutlinedButton>(R.id.deviceNameSkipButton).setOnClickListener { navigateNext() }
        // The text is read at click time, so the latest edit is the one that gets saved.
        requireView().findViewById<FilledButton>(R.id.deviceNameConfirmButton).setOnClickListener {
            setDeviceName(
                navArgs.uuid,
                requireView().findViewById<TextInput>(R.id.nameTextInput).editText.text.toString()
            )
        }

        requireView().findViewById<TextInput>(R.id.nameTextInput).title = view.context.getString(viewModel.setupStep.getNameRes())
        requireView().findViewById<TextInput>(R.id.nameTextInput).setHint(view.context.getString(viewModel.setupStep.getNameHintRes()))
        // The regex needs at least one character. The other two rules cover length and leading or
        // trailing spaces, each with its own error string.
        TextInput.applyRules(
            requireView().findViewById(R.id.nameTextInput),
            listOf<Validator>(
                RegexValidator("", "^[\\w\\d\\s\\S]{1,}"),
                CharacterCountValidator(getString(R.string.device_name_length_exceeded_error)),
                EdgeSpaceValidator(getString(R.string.device_name_space_error))
            )
        )
        requireView().findViewById<TextInput>(R.id.nameTextInput).setEndIconMode(TextInputLayout.END_ICON_CLEAR_TEXT)
        requireView().findViewById<TextInput>(R.id.nameTextInput).setEndIconDrawable(R.drawable.ic_clear_input)
        // Prefills the field with the name passed in the navigation arguments.
        requireView().findViewById<TextInput>(R.id.nameTextInput).editText.setText(navArgs.name)
        // Confirm is enabled only while the input reports valid, so an empty, too long or
        // space-edged name cannot be submitted. The observer is tied to the view's lifecycle.
        requireView().findViewById<TextInput>(R.id.nameTextInput).validationState
            .observe(viewLifecycleOwner, Observer<Boolean> { isValid ->
                requireView().findViewById<FilledButton>(R.id.deviceNameConfirmButton).isEnabled = isValid
            })
    }

    fun setDeviceName(uuid: String, deviceName: String) {
        SetDeviceNameAction(uuid, this, deviceName).invoke()
    }

    // An Atto gateway has to be reachable before the setup can finish
    private fun checkAttoOnline() {
        val uuid = navArgs.uuid
        // The gateway's content is taken with peekContent, so this handler does not mark the event
        // as handled.
        viewModel.getGateway(uuid).observeOnce(viewLifecycleOwner, Observer<Event<GatewayInfo?>> { event ->
            onAttoGateway(uuid, event.peekContent())
        })
    }

    /**
     * The Atto gateway as read back: online goes on to the stable-connection check; offline, or
     * not found, shows the not-in-network dialog (both of its secondary actions finish the setup).
     */
    fun onAttoGateway(uuid: String, gateway: GatewayInfo?) {
        when {
            // The safe call makes a null gateway fail this test. For example, null gives a null
            // status, which is not ONLINE; the next branch needs non-null, so the else branch runs
            // with the fallback callback.
            gateway?.onlineStatus == NDDevice.OnlineStatus.ONLINE ->
                findNavController().navigateIfAtDestination(
                    R.id.deviceSetupNameFragment,
                    R.id.action_deviceSetupNameFragment_to_stableConnectionFragment,
                    bundleOf("uuid" to uuid)
                )
            gateway != null -> showDialog(attoOfflineDialog(AttoFinishCallback(this, uuid)))
            else -> showDialog(attoOfflineDialog(AttoFinishFallbackCallback(this, uuid)))
        }
    }

    /**
     * The main button always goes to Wi-Fi setting with navArgs.uuid. Only the secondary button's
     * behaviour differs, through the onFinish passed in.
     */
    private fun attoOfflineDialog(onFinish: (Int?, DialogActionType, String?) -> Unit) = DialogConfig2(
        type = NDDialog.Type.VERTICAL_ACTION,
        title = getString(R.string.Alert_NotInNetwork_Title),
        message = DialogMessage.TextMessage(getString(R.string.Alert_NotInNetwork_Body2_Atto_BLE)),
        mainAction = DialogConfig.ActionConfig(getString(R.string.Button_GotAtto5LToConnect), onClick = AttoWifiSettingCallback(this, navArgs.uuid)),
        secondaryAction = DialogConfig.ActionConfig(getString(R.string.Button_VisitSetupPath), onClick = onFinish)
    )

    fun navigateNext() {
        // This bundle serves the BLE and default branches. The Atto branch does not use it,
        // because checkAttoOnline reads the uuid itself.
        bundleOf("uuid" to navArgs.uuid).let { bundle ->
            when (viewModel.availableDevice) {
                NDAvailableDevice.ATTO -> {
                    // Navigation here is deferred until the gateway lookup answers in
                    // onAttoGateway.
                    checkAttoOnline()
                }
                NDAvailableDevice.GENERAL_BLE -> {
                    // These two branches call navigate directly, with no check of the current
                    // destination.
                    findNavController().navigate(
                        R.id.action_bleDeviceSetupNameFragment_to_bleDeviceSetupFinishFragment,
                        bundle
                    )
                }
                else -> {
                    findNavController().navigate(
                        R.id.action_deviceSetupNameFragment_to_deviceSetupFinishFragment,
                        bundle
                    )
                }
            }
        }
    }
}
