/*
 * Backs the settings screen for a thermo accessory. When accessory data loads, it fills the name
 * field, the formatted MAC address and the temperature unit label. A bottom-sheet picker lets the
 * user change the unit. The chosen unit is kept on the activity-scoped view model, so the loaded
 * value and the picked value live in the same place. Reading isSaveEnabled turns the trimmed name
 * and that unit into the update config that the view model later sends. The name field's
 * validation result switches the menu icon on or off.
 */
package io.mirilin.ecogenie.ui.devicesettings.general.thermo

import io.mirilin.ecogenie.architecture.ui.fragment.showBottomSheetDialog
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import common.MacAddressFormatter
import app.ui.common.setTextIfUnfocused
import io.mirilin.ecogenie.architecture.ui.inputtext.TextInput
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.storage.db.data.AccessoryInfo
import io.mirilin.ecogenie.ui.component.SettingItemCellView
import io.mirilin.ecogenie.ui.devicesettings.notification.thermo.ThermoPickerViewModel
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.ThermoAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.bledevice.thermo.NDThermoUpdateConfig
import io.mirilin.product.ecogenie.services.device.model.v1.enums.TemperatureScale
import app.settings.thermo.BaseSettingFragment
import validation.CharacterCountValidator
import validation.EdgeSpaceValidator
import validation.RegexValidator
import validation.Validator

class ThermoSettingsFragment : BaseSettingFragment<AccessoryInfo, ThermoSettingsViewModel>() {
    override val layoutResId: Int? = R.layout.fragment_thermo_setting
    override val menuResId: Int? = R.menu.device_setting_options

    /**
     * Scoped to the activity, so temperatureScale and updateConfig persist across this fragment's
     * calls and are shared with anything else using the same activity.
     */
    override val viewModel: ThermoSettingsViewModel by activityViewModels()
    /**
     * Scoped to this fragment; its selectedIndex is primed just before the picker sheet opens.
     */
    private val pickerViewModel by viewModels<ThermoPickerViewModel>()

    override val requiresHostUuid: Boolean = true

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        with(requireView()) {
            TextInput.applyRules(findViewById(R.id.deviceNameTextInput),
                listOf<Validator>(
                    // Accepts any non-empty text
                    RegexValidator("", "^[\\w\\d\\s\\S]{1,}"),
                    CharacterCountValidator(getString(R.string.device_name_length_exceeded_error)),
                    EdgeSpaceValidator(getString(R.string.device_name_space_error)),
                ),
            )

            findViewById<SettingItemCellView>(R.id.itemUnit).setOnClickListener {
                showTemperatureScalePicker()
            }
        }
    }

    override fun onDataLoaded(accessory: AccessoryInfo) {
        if (accessory == null) return
        // If the accessory has no thermo attributes, the views are left unchanged.
        val attrs: ThermoAttrs = accessory.getAttributes<ThermoAttrs>() ?: return

        with(requireView()) {
            findViewById<TextInput>(R.id.deviceNameTextInput).setTextIfUnfocused(
                accessory.name,
            )

            findViewById<SettingItemCellView>(R.id.itemProductId).primaryTextValue = MacAddressFormatter.format(attrs.macAddress)

            val scale = attrs.temperatureScale
            findViewById<SettingItemCellView>(R.id.itemUnit).secondaryTextValue = scale.sign
            // Records the device's current unit so the picker's starting row and the saved config
            // begin from it rather than the CELSIUS default; each reload replaces any unit picked
            // but not yet saved.
            viewModel.temperatureScale = scale
        }
    }

    /**
     * Reading this has a side effect: a non-empty name rebuilds updateConfig. Only trailing spaces
     * are trimmed, so "Kitchen  " becomes "Kitchen" but " Kitchen" keeps its leading space. "   "
     * trims to empty, which returns false and leaves any earlier updateConfig in place.
     */
    override val isSaveEnabled: Boolean get() {
        val name = requireView().findViewById<TextInput>(R.id.deviceNameTextInput).text.trimEnd()

        if (name.isNotEmpty()) {
            viewModel.updateConfig =
                NDThermoUpdateConfig(
                    name,
                    attributes =
                        NDThermoUpdateConfig.UpdateAttributes(
                            viewModel.temperatureScale,
                        ),
                )
            return true
        } else {
            return false
        }
    }

    fun showTemperatureScalePicker() {
        val initValue: TemperatureScale = viewModel.temperatureScale

        // The picker's initial row is the enum ordinal, and the callback maps tag back through
        // values(), so picker rows must follow TemperatureScale declaration order.
        pickerViewModel.selectedIndex = initValue.ordinal
        // The label takes the picker's display string, not scale.sign as in onDataLoaded.
        showBottomSheetDialog<UnitPicker, ThermoPickerViewModel> { vm ->
            vm.onValueSelected = { tag, displayString ->
                val temperatureScale = TemperatureScale.values()[tag]
                viewModel.temperatureScale = temperatureScale

                requireView().findViewById<SettingItemCellView>(R.id.itemUnit).secondaryTextValue = displayString
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Enables the menu icon only while the name input's validation state is true.
        requireView().findViewById<TextInput>(R.id.deviceNameTextInput).validationState
            .observe(viewLifecycleOwner) { state ->
                isMenuIconEnabled = state
            }
    }
}
