/*
 * Collects the name and optional passphrase of a Wi-Fi network that was typed in rather than
 * picked from a scan, and asks the activity-scoped WiFiScanViewModel to send them through the
 * cloud for the device named by the uuid navigation argument. The two security buttons set
 * securityType and show or hide the passphrase field. Each field's validationState LiveData
 * updates a flag, and the next button checks those flags before sending. The LiveData returned by
 * the send call is watched by observer, which shows loading, navigates on success and shows an
 * error dialog on failure.
 */
package io.mirilin.ecogenie.ui.devicesetup.wifiscan.cloud

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import io.mirilin.ecogenie.architecture.ui.dialog.DialogConfig2
import io.mirilin.ecogenie.architecture.ui.fragment.NDBaseFragment
import io.mirilin.ecogenie.architecture.util.Event
import io.mirilin.ecogenie.architecture.util.Status
import app.wifi.OtherWiFiFragmentArgs
import io.mirilin.ecogenie.architecture.ui.button.FilledButton
import io.mirilin.ecogenie.architecture.ui.button.RoundButton
import io.mirilin.ecogenie.architecture.ui.dialog.DialogConfig
import io.mirilin.ecogenie.architecture.ui.dialog.DialogMessage
import io.mirilin.ecogenie.architecture.ui.dialog.NDDialog
import io.mirilin.ecogenie.architecture.ui.inputtext.TextInput
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.ui.devicesetup.wifiscan.WiFiScanViewModel
import io.mirilin.ecogenie.architecture.util.Resource
import validation.ByteLengthValidator
import validation.RegexInputFilter
import validation.RegexValidator
import validation.Validator

class OtherWiFiFragment : NDBaseFragment() {

    companion object {
        const val REQUEST_CODE = 0
    }

    /**
     * Both flags start false, so until a field's validationState emits, the next button treats
     * that field as valid.
     */
    var ssidInvalid: Boolean = false
    var passphraseInvalid: Boolean = false

    val wifiScanViewModel: WiFiScanViewModel by activityViewModels()

    val navArgs by navArgs<OtherWiFiFragmentArgs>()

    val loading = MutableLiveData(false)

    /**
     * OPEN is the starting mode, so the passphrase is neither read nor checked until WPA is
     * chosen.
     */
    var securityType: SecurityType = SecurityType.OPEN

    /**
     * Lazy because getString needs an attached context; the list is first built in onViewCreated.
     * The regex only requires a non-whitespace first character and accepts anything after it, so "
     * home" fails and "home net" passes.
     */
    private val ssidRules by lazy {
        arrayListOf<Validator>(
            RegexValidator(
                getString(R.string.invalid_ssid_error),
                "^\\S[\\w\\d\\s\\S]{0,}\$"
            ),
            ByteLengthValidator(getString(R.string.str_error_exceed_max_ssid_length))
        )
    }

    /**
     * All three rules show the same message. The third rule limits the length to 8–63 characters,
     * so a 7-character passphrase fails even though it passes the first two.
     */
    private val passphraseRules by lazy {
        arrayListOf(
            RegexValidator(getString(R.string.wifi_pwd_input_error_length), "^.{1,}\$"),
            RegexValidator(getString(R.string.wifi_pwd_input_error_length), "^[\\x20-\\x7E]+"),
            RegexValidator(getString(R.string.wifi_pwd_input_error_length), "^.{8,63}\$"),
        )
    }

    // Handles the result of sending the Wi-Fi settings through the cloud
    val observer = Observer<Event<Resource<Any?>>> { event ->
        val result = event.getContentIfNotHandled() ?: return@Observer
        // getContentIfNotHandled returns null once the event has been consumed, so a value
        // delivered again after resubscribing does not repeat the navigation or the dialogs.
        when (result.status) {
            Status.LOADING -> showFullscreenLoadingDialog(0)
            Status.SUCCESS -> dismissDialog {
                loading.value = false
                // The next screen depends on the hosting graph: inside nav_device_setup the flow
                // goes on to the AP-mode guide; in any other graph the fragment leaves through its
                // exit action.
                if (findNavController().graph.id == R.id.nav_device_setup) {
                    findNavController().navigate(R.id.action_to_apModeGuideFragment)
                } else {
                    findNavController().navigate(R.id.action_cloudOtherWiFiFragment_exit)
                }
            }
            Status.ERROR -> dismissDialog {
                loading.value = false
                // A 403 result gets its own dialog with a route to device scanning; every other
                // error code shows the generic network-error dialog with a retry label.
                if (result.code == 403) {
                    showWiFiSettingError()
                } else {
                    showDialog(
                        DialogConfig2(
                            R.string.exception_error,
                            NDDialog.Type.VERTICAL_ACTION,
                            title = getString(R.string.exception_error),
                            message = DialogMessage.TextMessage(getString(R.string.exception_network_error_msg)),
                            mainAction = DialogConfig.ActionConfig(getString(R.string.alert_action_retry))
                        )
                    )
                }
            }
            else -> {}
        }
    }

    private fun showWiFiSettingError() {
        showDialog(
            DialogConfig2(
                R.string.set_network_error,
                NDDialog.Type.HORIZONTAL_ACTION,
                title = getString(R.string.set_network_error),
                message = DialogMessage.TextMessage(getString(R.string.set_wifi_via_cloud_fail_msg)),
                mainAction = DialogConfig.ActionConfig(getString(R.string.alert_action_bt_setup)).apply {
                    // Carries the same uuid to the scan-device destination under the key "uuid".
                    onClick = { _, _, _ ->
                        findNavController().navigate(
                            R.id.action_cloudOtherWiFiFragment_to_scanDeviceFragment,
                            bundleOf("uuid" to navArgs.uuid)
                        )
                    }
                },
                secondaryAction = DialogConfig.ActionConfig(getString(R.string.alert_action_dismiss))
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // requireNotNull throws IllegalArgumentException on a null uuid; the catch logs it and
        // navigates back, so a null uuid never reaches the send call.
        try {
            requireNotNull(navArgs.uuid)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
            findNavController().navigateUp()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        TextInput.applyRules(requireView().findViewById(R.id.inputSSID), ssidRules)

        TextInput.applyRules(requireView().findViewById(R.id.inputPassphrase), passphraseRules)
        // The passphrase field also gets an input filter with the same printable-ASCII pattern as
        // its second validation rule.
        requireView().findViewById<TextInput>(R.id.inputPassphrase).editText
            .filters = arrayOf(RegexInputFilter("^[\\x20-\\x7E]+"))

        requireView().findViewById<RoundButton>(R.id.securityNone).let {
            it.setOnClickListener {
                securityType = SecurityType.OPEN
                requireView().findViewById<TextInput>(R.id.inputPassphrase).visibility = View.GONE
                // Restarts the input method on the currently focused view, if there is one, after
                // the passphrase field has been hidden.
                restartInputMethod()
            }
        }

        requireView().findViewById<RoundButton>(R.id.securityWPA).let {
            it.setOnClickListener {
                securityType = SecurityType.WPA
                requireView().findViewById<TextInput>(R.id.inputPassphrase).visibility = View.VISIBLE
                restartInputMethod()
            }
        }

        requireView().findViewById<FilledButton>(R.id.nextButton).let {
            it.setOnClickListener {

                // Reads securityType once, so this click uses a single mode for both the validity
                // check and the value it sends.
                val clickSecurityType = securityType

                // Open networks send an empty passphrase and ignore passphraseInvalid, because the
                // passphrase field is hidden in that mode.
                if (clickSecurityType == SecurityType.OPEN) {
                    if (!ssidInvalid) {
                        loading.value = true
                        sendWifiConfig("")
                    }
                } else {
                    if (!ssidInvalid && !passphraseInvalid) {
                        loading.value = true
                        sendWifiConfig(requireView().findViewById<TextInput>(R.id.inputPassphrase).editText.text.toString())
                    }
                }
            }
        }

        requireView().findViewById<TextInput>(R.id.inputSSID).validationState
            .observe(viewLifecycleOwner) {
                ssidInvalid = !it
            }

        requireView().findViewById<TextInput>(R.id.inputPassphrase).validationState
            .observe(viewLifecycleOwner) {
                passphraseInvalid = !it
            }

        loading.observe(viewLifecycleOwner) {
        }
    }

    /** The gateway is told, through the cloud, to join the typed (hidden) network. */
    private fun sendWifiConfig(passphrase: String) {
        val ssid = requireView().findViewById<TextInput>(R.id.inputSSID).editText.text.toString()
        // Every accepted click makes a new send request and adds observer to the LiveData it
        // returns, scoped to the view lifecycle.
        wifiScanViewModel.sendWifiConfig(navArgs.uuid, ssid, passphrase).observe(viewLifecycleOwner, observer)
    }

    fun restartInputMethod() {
        requireActivity().currentFocus?.let {
            (requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .restartInput(it)
        }
    }

    override val layoutResId: Int? = R.layout.fragment_other_wifi

    override val menuResId: Int? = null

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * OPEN sends an empty passphrase; WPA sends the passphrase field's text and requires it to
     * pass validation.
     */
    enum class SecurityType {
        OPEN, WPA
    }
}
