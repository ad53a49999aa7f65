/*
 * Collects an access-point password for the gateway given by the uuid navigation argument,
 * validates it as it is typed, and asks the shared APModeViewModel to enable AP mode when the next
 * button is pressed. The button's enabled state follows the input's validation state. Each request
 * result is passed to a small action class: success to EnableApModeNavigateAction, errors to
 * EnableApModeFailureAction, which calls back into showError. Gateway info is observed early so
 * the gateway name is ready if the offline dialog has to be built.
 */
package io.mirilin.ecogenie.ui.devicesettings.apmode

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.navArgs
import io.mirilin.ecogenie.architecture.ui.fragment.NDBaseFragment
import io.mirilin.ecogenie.architecture.ui.button.FilledButton
import io.mirilin.ecogenie.architecture.ui.dialog.DialogConfig
import io.mirilin.ecogenie.architecture.ui.dialog.DialogConfig2
import io.mirilin.ecogenie.architecture.ui.dialog.DialogMessage
import io.mirilin.ecogenie.architecture.ui.dialog.NDDialog
import io.mirilin.ecogenie.architecture.ui.inputtext.TextInput
import io.mirilin.ecogenie.architecture.util.Status
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.network.retrofit.createGeneralErrorConfig
import io.mirilin.ecogenie.url.LinkPageURL
import links.ExternalLinks
import validation.RegexInputFilter
import validation.RegexValidator

class APModePasswordFragment : NDBaseFragment() {

    companion object {
        /**
         * Picks the dialog for a failed request: status 40303 gets the dialog from
         * createGatewayOfflineDialog, and any other code gets a general error config.
         * requireContext and getString throw IllegalStateException when the fragment is not
         * attached, so a result arriving then only logs the stack trace and shows nothing.
         */
        internal fun showError(fragment: APModePasswordFragment, status: Int) {
            try {
                val config =
                    if (status == 40303) {
                        fragment.createGatewayOfflineDialog()
                    } else {
                        fragment.requireContext().createGeneralErrorConfig(status)
                    }

                fragment.showDialog(config)
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            }
        }
    }

    override val layoutResId: Int? = R.layout.fragment_apmode_password

    /**
     * Scoped to the activity, so the same instance, including its gatewayName, outlives this
     * fragment's view and is shared with the activity's other fragments.
     */
    private val viewModelLazy: APModeViewModel by activityViewModels()
    private val viewModel: APModeViewModel
        get() = viewModelLazy
    private val navArgsLazy by navArgs<APModePasswordFragmentArgs>()


    /**
     * Built lazily because getString needs an attached context. The rules are: at least one
     * character, a leading run of characters from 0x20 to 0x7E, and a length of 8 to 63. All three
     * report the same error string, so a 7-character password and a 64-character one get the same
     * message.
     */
    private val passwordRegexes by lazy {
        arrayListOf<RegexValidator>(
            RegexValidator(
                getString(
                    R.string.str_set_atto_ap_mode_password_count_error,
                ),
                "^.{1,}$",
            ),
            RegexValidator(
                getString(
                    R.string.str_set_atto_ap_mode_password_count_error,
                ),
                "^[\\x20-\\x7E]+",
            ),
            RegexValidator(
                getString(
                    R.string.str_set_atto_ap_mode_password_count_error,
                ),
                "^.{8,63}$",
            ),
        )
    }

    override val menuResId: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setUpButtonVisible(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        hideActionBarTitle(false)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // validate password
        val passphraseInput = requireView().findViewById<TextInput>(R.id.inputPassphrase)
        TextInput.applyRules(passphraseInput, passwordRegexes)

        requireView()
            .findViewById<TextInput>(R.id.inputPassphrase)
            .editText
            .filters =
            arrayOf(RegexInputFilter("^[\\x20-\\x7E]+"))

        // The next button's enabled flag mirrors each validation state that the input publishes.
        requireView()
            .findViewById<TextInput>(R.id.inputPassphrase)
            .validationState
            .observe(viewLifecycleOwner) { isValid ->
                requireView().findViewById<FilledButton>(R.id.deviceSetupNextButton).isEnabled = isValid
            }

        requireView()
            .findViewById<FilledButton>(R.id.deviceSetupNextButton)
            .setOnClickListener {
                enableAPMode()
            }

        // Observed so that the gateway name is loaded for the offline dialog
        viewModel.gatewayInfo(navArgsLazy.uuid).observe(viewLifecycleOwner) { }
    }

    /**
     * Reads the current passphrase and starts the request; each tap gets a new LiveData from the
     * view model and observes it for the view's lifetime. INTERMEDIATE and LOADING are ignored, so
     * the screen reacts only once SUCCESS or ERROR arrives.
     */
    private fun enableAPMode() {
        val apModePassword =
            requireView().findViewById<TextInput>(R.id.inputPassphrase).text
        viewModel.enableAPMode(navArgsLazy.uuid, apModePassword).observe(viewLifecycleOwner) { event ->
            val result = event.getContentIfNotHandled() ?: return@observe
            when (result.status) {
                Status.INTERMEDIATE -> Unit
                Status.LOADING -> Unit
                Status.SUCCESS -> EnableApModeNavigateAction(this).invoke()
                Status.ERROR -> EnableApModeFailureAction(this, result).invoke()
            }
        }
    }

    private fun createGatewayOfflineDialog(): DialogConfig2 {
        // If no gateway name has been loaded yet, an empty string is formatted into the title and
        // message.
        val deviceName = viewModel.gatewayName ?: ""
        val mainAction =
            DialogConfig.ActionConfig(
                getString(R.string.alert_action_ok),
            )

        return DialogConfig2(
            status = 40303,
            type = NDDialog.Type.VERTICAL_ACTION,
            title =
                String.format(
                    getString(R.string.str_error_dialog_gw_offline_title),
                    deviceName,
                ),
            message =
                DialogMessage.TextMessage(
                    String.format(
                        getString(R.string.str_error_dialog_gw_offline_faq_msg),
                        deviceName,
                    ),
                ),
            mainAction = mainAction,
            secondaryAction =
                DialogConfig.ActionConfig(getString(R.string.str_faq)).also {
                    // The FAQ button logs the link page event, then opens its URL, skipping the
                    // open if the fragment has no context by then.
                    it.onClick =
                        { _, _, _ ->
                            val linkPage = LinkPageURL.CANT_FIND_CUBE_BLE
                            linkPage.logFAQEvent()
                            context?.let {
                                ExternalLinks.openUrl(
                                    it,
                                    linkPage.URL,
                                )
                            }
                        }
                },
        )
    }
}
