/*
 * Lets the user type an SSID, choose open or WPA security, and ask the gateway to join that
 * network. The validation state of both text inputs and the busy flag all feed updateSetupButton.
 * It enables the next button only when the inputs are valid and no scan, connection or busy period
 * is running. The security buttons swap the passphrase rules and its visibility. When
 * onAccessPointChanged fires, the fragment moves to a screen chosen by device model. isScanning
 * and isConnecting are plain fields, so changing them does not refresh the button by itself.
 */
package io.mirilin.ecogenie.ui.devicesetup.wifiscan.ble

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.lifecycle.MutableLiveData
import androidx.navigation.fragment.findNavController

import io.mirilin.ecogenie.architecture.ui.button.FilledButton
import io.mirilin.ecogenie.architecture.ui.button.RoundButton
import io.mirilin.ecogenie.architecture.ui.inputtext.TextInput
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel

import androidx.core.os.bundleOf
import helpers.formatSteps

import validation.ByteLengthValidator
import validation.RegexInputFilter
import validation.RegexValidator
import validation.Validator

import app.hilt.wifi.WiFiBaseHiltFragment

class OtherWiFiFragment : WiFiBaseHiltFragment() {
    enum class SecurityType { OPEN, WPA }

    /**
     * Whether a WiFi scan is in progress.
     */
    var isScanning: Boolean = false

    /**
     * Whether a WiFi setup request is in progress; the next button stays disabled meanwhile.
     */
    var isConnecting: Boolean = false

    /**
     * Starts false so the next button can be enabled. It is observed in onActivityCreated, so
     * every change re-evaluates the button.
     */
    val busy: MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply { value = false }

    /**
     * Starts as OPEN, so until WPA is pressed, updateSetupButton ignores passphrase validity and
     * the next button sends an empty passphrase.
     */
    var securityType: SecurityType = SecurityType.OPEN

    override val layoutResId: Int? = R.layout.fragment_other_wifi

    override val menuResId: Int? = null

    /**
     * Lazy because getString needs the fragment attached. The regex requires a non-whitespace
     * first character and then accepts anything, so " home" fails while "home net" passes.
     */
    private val wifiSSIDRule: ArrayList<Validator> by lazy {
        arrayListOf(
            RegexValidator(
                getString(R.string.invalid_ssid_error),
                "^\\S[\\w\\d\\s\\S]{0,}$"
            ),
            ByteLengthValidator(getString(R.string.str_error_exceed_max_ssid_length))
        )
    }

    /**
     * All three rules share one error message. Input must be non-empty, start with printable
     * ASCII, and be 8 to 63 characters long, so "abcdefg" (7) fails and "abcdefgh" (8) passes.
     */
    private val wifiPassphraseRule: ArrayList<Validator> by lazy {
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

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Observers are bound to viewLifecycleOwner, so they stop with the view. Any change in
        // either field's validity re-evaluates the next button.
        requireView().findViewById<TextInput>(R.id.inputSSID).validationState.observe(viewLifecycleOwner) {
            updateSetupButton()
        }
        requireView().findViewById<TextInput>(R.id.inputPassphrase).validationState.observe(viewLifecycleOwner) {
            updateSetupButton()
        }

        busy.observe(viewLifecycleOwner) {
            updateSetupButton()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        TextInput.applyRules(requireView().findViewById(R.id.inputSSID), wifiSSIDRule)
        TextInput.applyRules(requireView().findViewById(R.id.inputPassphrase), wifiPassphraseRule)
        // Besides validation, this filter blocks characters outside printable ASCII as they are
        // typed.
        requireView().findViewById<TextInput>(R.id.inputPassphrase).editText.filters =
            arrayOf(RegexInputFilter("^[\\x20-\\x7E]+"))
        requireView().findViewById<RoundButton>(R.id.securityNone).setOnClickListener {
            securityType = SecurityType.OPEN
            updateSecurityState()
        }

        requireView().findViewById<RoundButton>(R.id.securityWPA).setOnClickListener {
            securityType = SecurityType.WPA
            updateSecurityState()
        }

        // For OPEN security, the passphrase field is ignored and an empty string is sent, even if
        // it still holds text.
        requireView().findViewById<FilledButton>(R.id.nextButton).setOnClickListener {
            // The gateway joins the typed network; once it has, onAccessPointChanged moves on.
            connectGatewayToWifi(
                requireView().findViewById<TextInput>(R.id.inputSSID).editText.text.toString(),
                if (securityType == SecurityType.OPEN) "" else requireView().findViewById<TextInput>(R.id.inputPassphrase).editText.text.toString()
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        hideActionBarTitle(false)
    }

    override fun onScanDeclined() {
        activity?.onBackPressed()
    }

    override fun onAccessPointChanged(apSSID: String) {
        // Outside the nav_device_setup graph, no navigation follows and the host activity is
        // finished instead.
        if (findNavController().graph.id != R.id.nav_device_setup) {
            activity?.finish()
            return
        }
        // ATTO goes to the AP-mode guide. CUBE goes to the location step with the gateway UUID (an
        // empty string if null) and apSSID as name. Other models stay on this screen.
        when (deviceSetupViewModel.deviceModel) {
            NDDeviceModel.ATTO -> {
                findNavController().navigate(R.id.action_to_apModeGuideFragment)
            }
            NDDeviceModel.CUBE -> {
                findNavController().navigate(
                    R.id.action_to_setupLocationFragment, bundleOf(
                        "uuid" to (deviceSetupViewModel.gatewayUuid ?: ""),
                        "name" to apSSID,
                        "steps" to formatSteps(requireContext(), deviceSetupViewModel.getProgressRange(R.id.setupLocationFragment))
                    )
                )
            }
            else -> return
        }
    }

    private fun updateSetupButton() {
        // Comparing with true turns a null, not-yet-validated state into false.
        val isSSIDValid = requireView().findViewById<TextInput>(R.id.inputSSID).validationState.value == true
        val isPassphraseValid = requireView().findViewById<TextInput>(R.id.inputPassphrase).validationState.value == true
        val isBusy = busy.value == true
        val nonePassword = securityType == SecurityType.OPEN

        // Example: with a valid SSID, an invalid passphrase, OPEN security and nothing running,
        // the button is enabled. The same inputs under WPA disable it.
        requireView().findViewById<FilledButton>(R.id.nextButton).isEnabled =
            !isScanning && !isConnecting && isSSIDValid && (nonePassword || isPassphraseValid) && !isBusy
    }

    private fun updateSecurityState() {
        when (securityType) {
            SecurityType.OPEN -> {
                // Disabling the chosen button marks the current selection and stops it being
                // pressed again.
                requireView().findViewById<RoundButton>(R.id.securityNone).isEnabled = false
                requireView().findViewById<RoundButton>(R.id.securityWPA).isEnabled = true
                // An empty rule list drops passphrase validation while the field is hidden.
                TextInput.applyRules(requireView().findViewById(R.id.inputPassphrase), emptyList())
                requireView().findViewById<TextInput>(R.id.inputPassphrase).visibility = View.GONE
            }

            SecurityType.WPA -> {
                requireView().findViewById<RoundButton>(R.id.securityNone).isEnabled = true
                requireView().findViewById<RoundButton>(R.id.securityWPA).isEnabled = false
                TextInput.applyRules(requireView().findViewById(R.id.inputPassphrase), wifiPassphraseRule)
                requireView().findViewById<TextInput>(R.id.inputPassphrase).visibility = View.VISIBLE
            }
        }

        // Re-evaluated here because switching security changes whether passphrase validity counts.
        updateSetupButton()
    }

    fun hideKeyboard() {
        val view = requireActivity().currentFocus
        // Nothing is hidden when no view in the activity has focus.
        if (view != null) {
            val imm = requireActivity().getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    companion object {
        private const val NO_SELECTION = 0
    }
}
