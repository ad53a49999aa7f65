/*
 * Shows and edits an Atto gateway's network settings: each loaded GatewayInfo is drawn by
 * onDataLoaded into a Wi-Fi cell, a stable-connection switch and an AP-mode switch, while
 * onViewCreated attaches numbered click, hint and toggle listeners that call back into this
 * fragment. Both view models are activity-scoped, so the dialog callbacks in this package read the
 * same loaded result through viewModel.result. Turning AP mode on or off goes through
 * updateApMode, whose result stream drives the loading dialog and, on error, showSetNetworkError.
 * The switch states are not saved with the view; loaded data sets them instead.
 */
package io.mirilin.ecogenie.ui.devicesettings.network

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import app.devicesettings.AttoHintClickListener
import app.devicesettings.AttoNetworkSettingToApModePasswordAction
import app.devicesettings.AttoSettingClickListener
import app.devicesettings.HiltAttoSettingFragment
import app.display.toApModeTitle
import app.events.observeOnce
import links.ExternalLinks
import app.ui.common.navigateDirectionIfAvailable
import io.mirilin.ecogenie.architecture.ui.activity.SwitchObserver
import io.mirilin.ecogenie.architecture.ui.dialog.DialogConfig
import io.mirilin.ecogenie.architecture.ui.dialog.DialogConfig2
import io.mirilin.ecogenie.architecture.ui.dialog.DialogMessage
import io.mirilin.ecogenie.architecture.ui.dialog.NDDialog
import io.mirilin.ecogenie.architecture.ui.fragment.ObserverDispatcher
import io.mirilin.ecogenie.architecture.util.Event
import io.mirilin.ecogenie.architecture.util.Resource
import io.mirilin.ecogenie.architecture.util.Status
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.feneecohome.databinding.FragmentAttoNetworkSettingBinding
import io.mirilin.ecogenie.network.retrofit.createGeneralErrorConfig
import io.mirilin.ecogenie.storage.db.data.GatewayInfo
import io.mirilin.ecogenie.ui.component.SettingItemCellView
import io.mirilin.ecogenie.ui.component.SwitchWithBusyItemCellView
import io.mirilin.ecogenie.ui.devicesettings.network.viewmodel.GatewayNetworkViewModel
import io.mirilin.ecogenie.ui.devicesetup.general.DeviceSetupViewModel
import io.mirilin.ecogenie.url.LinkPageURL
import io.mirilin.product.ecogenie.services.appsetting.model.v1.NDAvailableDevice
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.gateway.NDGateway

class AttoNetworkSettingFragment : HiltAttoSettingFragment<GatewayInfo, GatewayNetworkViewModel>() {
    private lateinit var binding: FragmentAttoNetworkSettingBinding
    private lateinit var wifiSettingItem: SettingItemCellView
    private lateinit var stableConnectionSwitchItem: SwitchWithBusyItemCellView
    /**
     * Left public because TurnOffApModeStatusCallback, in another file of this package, resets
     * this switch's checked state.
     */
    lateinit var apModeSwitchItem: SwitchWithBusyItemCellView
    private lateinit var apModePasswordItem: SettingItemCellView
    /**
     * Shared with the activity, so the ATTO selection made in onViewCreated is visible to other
     * screens of the same activity.
     */
    private val deviceSetupViewModel: DeviceSetupViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // The binding must be set here, because onViewCreated reads every cell from it.
        binding = FragmentAttoNetworkSettingBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cells are kept in fields so that onDataLoaded, the callbacks and showSetNetworkError
        // can update them after setup.
        wifiSettingItem = binding.wifiSettingItem
        stableConnectionSwitchItem = binding.stableConnectionSwitchItem
        apModeSwitchItem = binding.apModeSwitchItem
        apModePasswordItem = binding.apModePasswordCell

        // The Wi-Fi cell and the password cell use the same listener class; the second argument (0
        // here, 1 below) is the only thing that tells them apart.
        wifiSettingItem.setOnClickListener(AttoSettingClickListener(this, 0))
        // mutate() gives this cell its own drawable state, so tinting it does not recolour other
        // users of the same resource. If getDrawable returns null, the title gets neither the hint
        // icon nor its click listener.
        requireContext().getDrawable(R.drawable.ic_service_question)?.mutate()?.let {
            it.setTint(requireContext().getColor(R.color.fixed_grey_disable))
            val clickListener = AttoHintClickListener(this, 1)
            stableConnectionSwitchItem.title.setCompoundDrawablesWithIntrinsicBounds(
                null, null, it, null
            )
            stableConnectionSwitchItem.title.setOnClickListener(clickListener)
        }
        // With saving off, Android does not restore the switch from saved state; onDataLoaded sets
        // it instead.
        stableConnectionSwitchItem.switchButton.isSaveEnabled = false
        stableConnectionSwitchItem.switchButton.setOnCheckedChangeListener(
            AttoNetworkToggleListener(this, 1)
        )

        // Each title mutates its own copy of the icon. Hint index 0 here pairs with toggle index 0
        // for AP mode, as 1 pairs with 1 for the stable-connection switch.
        requireContext().getDrawable(R.drawable.ic_service_question)?.mutate()?.let {
            it.setTint(requireContext().getColor(R.color.fixed_grey_disable))
            val clickListener = AttoHintClickListener(this, 0)
            apModeSwitchItem.title.setCompoundDrawablesWithIntrinsicBounds(
                null, null, it, null
            )
            apModeSwitchItem.title.setOnClickListener(clickListener)
        }
        apModeSwitchItem.switchButton.isSaveEnabled = false
        apModeSwitchItem.switchButton.setOnCheckedChangeListener(
            AttoNetworkToggleListener(this, 0)
        )

        apModePasswordItem.setOnClickListener(AttoSettingClickListener(this, 1))
        // This runs on every view creation, so the shared setup model is set to ATTO each time the
        // screen is shown.
        deviceSetupViewModel.selectDevice(NDAvailableDevice.ATTO)
    }

    override fun onDataLoaded(data: GatewayInfo) {
        val gatewayInfo = data ?: return

        // A null isWifiModifying counts as false. While the Wi-Fi is being modified, the cell is
        // disabled and shows the updating text, and the stable switch's checked state and the
        // connection line keep their earlier values.
        when (val isWifiModifying = gatewayInfo.isWifiModifying == true) {
            true -> {
                wifiSettingItem.isEnabled = false
                wifiSettingItem.setBusy(isWifiModifying)

                stableConnectionSwitchItem.busy = isWifiModifying

                wifiSettingItem.titleValue = getString(R.string.gateway_wifi_updating)
                wifiSettingItem.hasPrimaryText = false
            }
            else -> {
                wifiSettingItem.isEnabled = true
                wifiSettingItem.setBusy(isWifiModifying)

                stableConnectionSwitchItem.busy = isWifiModifying
                // Only WIFI_FIRST checks the switch; any other or null priority unchecks it.
                // CompoundButton also calls the AttoNetworkToggleListener on programmatic changes,
                // so this fires it whenever the value actually changes.
                stableConnectionSwitchItem.switchButton.isChecked =
                    gatewayInfo.networkPriority == NDGateway.NetworkPriority.WIFI_FIRST

                when {
                    // A null or empty network name gives a blank title with the settings hint as
                    // primary text. A named network shows the name and hides the primary text.
                    gatewayInfo.network.isNullOrEmpty() -> {
                        wifiSettingItem.titleValue = ""
                        wifiSettingItem.hasPrimaryText = true
                        wifiSettingItem.primaryTextValue = getString(R.string.gateway_wifi_settings_hint)
                    }
                    else -> {
                        wifiSettingItem.titleValue = gatewayInfo.network
                        wifiSettingItem.hasPrimaryText = false
                    }
                }

                // The connected label appears only when the gateway is ONLINE and has a network
                // name. For example, ONLINE with "" gives null, and OFFLINE with "Home" also gives
                // null.
                wifiSettingItem.secondaryTextValue = (
                    when (gatewayInfo.onlineStatus) {
                        NDDevice.OnlineStatus.ONLINE -> {
                            when {
                                gatewayInfo.network.isNullOrEmpty() -> null
                                else -> getString(R.string.wifi_status_connected)
                            }
                        }
                        else -> null
                    }
                )
            }
        }
        // These three lines run in both branches. A null pid leaves the title text null, and a
        // null isApModeModifying or isApModeEnabled counts as false.
        apModeSwitchItem.title.text = gatewayInfo.pid?.toApModeTitle()
        apModeSwitchItem.busy = gatewayInfo.isApModeModifying == true
        apModeSwitchItem.switchButton.isChecked = gatewayInfo.isApModeEnabled == true
    }

    /**
     * Activity-scoped, so the dialog callbacks read the same result as this screen.
     */
    override val viewModel: GatewayNetworkViewModel by activityViewModels()

    override val layoutResId: Int?
        get() = R.layout.fragment_atto_network_setting

    override val menuResId: Int?
        get() = null

    /**
     * observeOnce hands a single result to SwitchObserver with id 9: the Wi-Fi is set over the cloud
     * when the gateway is online, else over BLE.
     */
    fun observeData() {
        // The observer is tied to viewLifecycleOwner, so this must be called only while the view
        // exists. The cast is unchecked, so the type mismatch is not caught at compile time.
        viewModel.getGatewayOnlineStatus(uuid).observeOnce(
            viewLifecycleOwner,
            @Suppress("UNCHECKED_CAST") (SwitchObserver(this, 9) as Observer<Event<NDDevice.OnlineStatus>>)
        )
    }

    fun navigateToWifiSetup() {
        findNavController().navigateDirectionIfAvailable(
            AttoNetworkSettingToApModePasswordAction(viewModel.uuid)
        )
    }

    fun updateApMode(apModeEnabled: Boolean) {
        // The password comes from the last loaded result; with no data or no password, an empty
        // string is sent.
        viewModel.statusSource.repository.enableAPMode(
            viewModel.uuid,
            apModeEnabled,
            viewModel.result.value?.data?.apModePassword.orEmpty()
        ).observe(viewLifecycleOwner, ObserverDispatcher(this, 8))
    }

    companion object {
        /** The AP mode switch result: loading dialog, then done or the error dialog. */
        @JvmStatic
        fun handleApModeUpdate(fragment: AttoNetworkSettingFragment, event: Event<Resource<Int>>) = with(fragment) {
            // This returns null once the event has been consumed, which lands in the null branch,
            // so a repeated delivery shows no dialog again.
            val resource = event.getContentIfNotHandled()

            when (resource?.status) {
                Status.INTERMEDIATE -> {
                }
                Status.LOADING -> {
                    // Dialog id 1002, with showTimeout set to 60000L.
                    showFullscreenLoadingDialog(1002, showTimeout = 60000L)
                }
                // On success the dialog closes, and the switch keeps the user's position until the
                // next onDataLoaded.
                Status.SUCCESS -> dismissDialog()
                Status.ERROR -> {
                    dismissDialog {
                        // The error dialog opens only after the loading dialog has been dismissed.
                        // resource is non-null here because its status matched ERROR.
                        showSetNetworkError(resource!!.code)
                    }
                }
                null -> {
                }
            }
        }
    }

    fun showSetNetworkError(resCode: Int) {
        // With no loaded name, an empty string fills the device slot in both the title and the
        // message.
        val device =
            viewModel.result.value?.data?.name ?: ""

        // getString and requireContext throw IllegalStateException when the fragment is not
        // attached, so a late error shows no dialog and only prints the exception.
        try {
            when (resCode) {
                // gateway offline
                40303 -> {
                    val message = String.format(
                        getString(R.string.str_error_dialog_gw_offline_faq_msg),
                        device,
                    )

                    showDialog(
                        DialogConfig2(
                            type = NDDialog.Type.VERTICAL_ACTION,
                            title = String.format(
                                getString(R.string.str_error_dialog_gw_offline_title),
                                device,
                            ),
                            message = DialogMessage.TextMessage(message),
                            mainAction = DialogConfig.ActionConfig(
                                title = getString(R.string.alert_action_ok)
                            ),
                            secondaryAction = DialogConfig.ActionConfig(
                                title = getString(R.string.str_faq)
                            ).apply {
                                // The FAQ button logs the FAQ event and opens the link only while
                                // a context is still available.
                                onClick = { _, _, _ ->
                                    val url = LinkPageURL.CANT_FIND_CUBE_BLE
                                    url.logFAQEvent()
                                    context?.apply {
                                        ExternalLinks.openUrl(this, url.URL)
                                    }
                                }
                            }
                        ),
                        null
                    )
                }
                else -> {
                    // Every other code uses the general error dialog. Closing it resets the AP
                    // switch to the last loaded isApModeEnabled, so a failed toggle springs back,
                    // or unchecks when no data is loaded. The 40303 dialog does not reset the
                    // switch.
                    showDialog(
                        requireContext().createGeneralErrorConfig(
                            resCode,
                            mainDismissCallback = { a, b, c ->
                                apModeSwitchItem.switchButton.isChecked =
                                    viewModel.result.value?.data?.isApModeEnabled == true
                            }
                        ),
                        null
                    )
                }
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    override val requiresHostUuid = false
}
