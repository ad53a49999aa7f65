package io.mirilin.ecogenie.ui.devicesettings.general.beep

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.aircon.SetupGuideFragmentArgs
import app.ui.common.setTextIfUnfocused
import common.MacAddressFormatter
import hilt.settings.HiltSettingsFragment
import io.mirilin.ecogenie.architecture.ui.dialog.DialogConfig
import io.mirilin.ecogenie.architecture.ui.dialog.NDDialog
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.storage.db.data.AccessoryInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.BeepAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.bledevice.beep.NDBeepUpdateConfig
import kotlinx.android.synthetic.main.fragment_beep_settings.*
import validation.CharacterCountValidator
import validation.EdgeSpaceValidator
import validation.RegexValidator

class BeepSettingsFragment : HiltSettingsFragment<BeepSettingsViewModel>() {

    override val viewModel: BeepSettingsViewModel by viewModels()

    override fun getLayoutResId(): Int? = R.layout.fragment_beep_settings

    override fun getMenuResId(): Int? = R.menu.device_setting_options

    override fun requiresHostUuid(): Boolean = true

    /**
     * Also stores the update config as a side effect, so a save sends the trimmed name. A name
     * that is blank after trimming disables save and leaves any earlier config in place.
     */
    override fun isSaveEnabled(): Boolean {
        val deviceName = deviceNameTextInput.text.trim()
        if (deviceName.isNotEmpty()) {
            viewModel.updateConfig = NDBeepUpdateConfig(deviceName, hostUuid)
            return true
        }
        return false
    }

    override fun onDataLoaded(data: Any?) {
        (data as AccessoryInfo?)?.let { accessoryInfo ->
            deviceNameTextInput.setTextIfUnfocused(accessoryInfo.name)
            // Kept so the air-con setting screen, opened later from a click, can receive the
            // stored brand, model and remote.
            beepAttrs = accessoryInfo.attributes as BeepAttrs?
            beepAttrs?.let { attrs ->
                itemProductId.setPrimaryTextValue(MacAddressFormatter.format(attrs.macAddress))
                // A null airconInfo shows the "not set" text instead.
                airConSetting.setPrimaryTextValue(attrs.airconInfo ?: getString(R.string.str_setting_network_wifi_not_set))
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The regex accepts any text of at least one character, since [\s\S] matches every
        // character. Length and edge spaces are checked by the other two validators.
        deviceNameTextInput.applyRules(listOf(
            RegexValidator("", "^[\\w\\d\\s\\S]{1,}"),
            CharacterCountValidator(getString(R.string.device_name_length_exceeded_error)),
            EdgeSpaceValidator(getString(R.string.device_name_space_error))
        ))
        deviceNameTextInput.validationState.observe(viewLifecycleOwner) { isValid ->
            saveMenuItem.isEnabled = isValid
        }

        airConSetting.setOnClickListener {
            viewModel.navToNextIfOnline({ navigateToAirConSetting() }) { nameRes ->
                // Gateway is offline: warn, but still allow continuing to the setting
                val deviceName = context?.getString(nameRes) ?: ""
                val okAction = DialogConfig.Action(getString(R.string.alert_action_ok), null)
                // Only OK continues to the setting; Cancel has no handler, so it does not
                // navigate.
                okAction.onClick = { _, _, _ -> navigateToAirConSetting() }
                showDialog(
                    0,
                    NDDialog.Type.HORIZONTAL_ACTION,
                    getString(R.string.str_error_dialog_gw_offline_title).format(deviceName),
                    getString(R.string.str_error_dialog_gw_offline_pair_msg).format(deviceName),
                    okAction,
                    DialogConfig.Action(getString(R.string.alert_action_cancel), null)
                )
            }
        }
    }

    /**
     * Before data has loaded, or without attributes, the preferred brand, model and remote are
     * passed as empty strings.
     */
    private fun navigateToAirConSetting() {
        findNavController().navigate(
            R.id.nav_beep_aircon_setting,
            SetupGuideFragmentArgs(
                uuid = deviceUuid,
                preferBrandId = beepAttrs?.airconBrand ?: "",
                preferModelId = beepAttrs?.airconModel ?: "",
                preferRemoteId = beepAttrs?.airconRemote ?: ""
            ).toBundle()
        )
    }

    @Volatile
    private var beepAttrs: BeepAttrs? = null
}
