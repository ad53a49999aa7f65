/*
 * Settings screen for a beep accessory: it fills a name field, a product-id cell and an
 * air-conditioner cell from the loaded AccessoryInfo, and validates the name. The name's
 * validation result enables or disables the menu icon. isSaveEnabled both answers whether saving
 * is allowed and stages an NDBeepUpdateConfig on the view model. Tapping the air-con cell lets the
 * view model check the gateway, then opens the air-con setup guide, either at once or after a
 * warning dialog. That navigation uses the beepAttrs cached by onDataLoaded.
 */
package io.mirilin.ecogenie.ui.devicesettings.general.beep

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.aircon.ACSetupGuideFragmentArgs
import io.mirilin.ecogenie.architecture.ui.inputtext.TextInput
import io.mirilin.ecogenie.ui.component.SettingItemCellView
import app.ui.common.setTextIfUnfocused
import common.MacAddressFormatter
import hilt.settings.HiltSettingsFragment
import io.mirilin.ecogenie.architecture.ui.dialog.DialogConfig
import io.mirilin.ecogenie.architecture.ui.dialog.NDDialog
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.storage.db.data.AccessoryInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.BeepAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.bledevice.beep.NDBeepUpdateConfig
import validation.CharacterCountValidator
import validation.EdgeSpaceValidator
import validation.RegexValidator

class BeepSettingsFragment : HiltSettingsFragment<AccessoryInfo, BeepSettingsViewModel>() {
    /**
     * These views are looked up on every access through requireView, so they can only be read
     * while the fragment's view exists.
     */
    private val deviceNameTextInput get() = requireView().findViewById<TextInput>(R.id.deviceNameTextInput)
    private val itemProductId get() = requireView().findViewById<SettingItemCellView>(R.id.itemProductId)
    val airConSetting get() = requireView().findViewById<SettingItemCellView>(R.id.airConSetting)

    override val viewModel: BeepSettingsViewModel by viewModels()

    override val layoutResId: Int? = R.layout.fragment_beep_settings

    override val menuResId: Int? = R.menu.device_setting_options

    override val requiresHostUuid: Boolean = true

    /**
     * The getter writes updateConfig as a side effect each time the trimmed name is non-empty,
     * e.g. "  Kitchen " stages "Kitchen". A blank name returns false and leaves any earlier
     * updateConfig in place.
     */
    override val isSaveEnabled: Boolean get() {
        val deviceName = deviceNameTextInput.text.trim()
        if (deviceName.isNotEmpty()) {
            viewModel.updateConfig = NDBeepUpdateConfig(deviceName, hostUuid)
            return true
        }
        return false
    }

    override fun onDataLoaded(data: AccessoryInfo) {
        data.let { accessoryInfo ->
            deviceNameTextInput.setTextIfUnfocused(accessoryInfo.name)
            // If the accessory has no BeepAttrs, the product-id and air-con cells are not updated
            // and keep their previous text.
            beepAttrs = accessoryInfo.getAttributes<BeepAttrs>()
            beepAttrs?.let { attrs ->
                itemProductId.primaryTextValue = (MacAddressFormatter.format(attrs.macAddress))
                // A null airconInfo shows the "not set" string instead.
                airConSetting.primaryTextValue = (attrs.airconInfo ?: getString(R.string.str_setting_network_wifi_not_set))
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The regex only requires at least one character. The other two validators carry the
        // user-facing error messages.
        TextInput.applyRules(deviceNameTextInput, listOf(
            RegexValidator("", "^[\\w\\d\\s\\S]{1,}"),
            CharacterCountValidator(getString(R.string.device_name_length_exceeded_error)),
            EdgeSpaceValidator(getString(R.string.device_name_space_error))
        ))
        deviceNameTextInput.validationState.observe(viewLifecycleOwner) { isValid ->
            isMenuIconEnabled = isValid
        }

        airConSetting.setOnClickListener {
            // The first lambda runs when the gateway is online. The second receives an optional
            // string resource for the device name, and a null resource puts an empty name into
            // both dialog texts.
            viewModel.navToNextIfOnline({ navigateToAirConSetting() }) { nameRes ->
                // Gateway is offline: warn, but still allow continuing to the setting
                val deviceName = nameRes?.let { context?.getString(it) } ?: ""
                val okAction = DialogConfig.ActionConfig(getString(R.string.alert_action_ok))
                okAction.onClick = { _, _, _ -> navigateToAirConSetting() }
                // Only the OK action gets an onClick here, and it navigates just like the online
                // path.
                showActionDialog(
                    0,
                    NDDialog.Type.HORIZONTAL_ACTION,
                    getString(R.string.str_error_dialog_gw_offline_title).format(deviceName),
                    getString(R.string.str_error_dialog_gw_offline_pair_msg).format(deviceName),
                    okAction,
                    DialogConfig.ActionConfig(getString(R.string.alert_action_cancel))
                )
            }
        }
    }

    private fun navigateToAirConSetting() {
        // Any missing attribute, or a null beepAttrs, is passed as an empty preferred brand, model
        // or remote id.
        findNavController().navigate(
            R.id.nav_beep_aircon_setting,
            ACSetupGuideFragmentArgs(
                uuid = uuid,
                preferBrandId = beepAttrs?.airconBrand ?: "",
                preferModelId = beepAttrs?.airconModel ?: "",
                preferRemoteId = beepAttrs?.airconRemote ?: ""
            ).toBundle()
        )
    }

    /**
     * beepAttrs is null until onDataLoaded runs, and navigateToAirConSetting reads it.
     */
    @Volatile
    private var beepAttrs: BeepAttrs? = null
}
