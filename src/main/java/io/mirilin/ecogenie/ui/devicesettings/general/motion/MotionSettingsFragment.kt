/*
 * Shows a motion accessory's name and, when motion attributes exist, its formatted MAC address,
 * and lets the user edit the name. onDataLoaded fills the views, onViewCreated attaches the name
 * validators, and onActivityCreated ties their result to the menu icon. Reading isSaveEnabled
 * stages an NDMotionUpdateConfig on the activity-scoped view model, and that view model's
 * observeSettings needs it before it can save.
 */
package io.mirilin.ecogenie.ui.devicesettings.general.motion

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import common.MacAddressFormatter
import dagger.hilt.android.AndroidEntryPoint
import app.ui.common.setTextIfUnfocused
import app.hilt.settings.MotionSettingsHiltFragment
import io.mirilin.ecogenie.architecture.ui.inputtext.TextInput
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.storage.db.data.AccessoryInfo
import io.mirilin.ecogenie.ui.component.SettingItemCellView
import io.mirilin.ecogenie.ui.devicesettings.base.SettingBaseViewModel
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.MotionAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.bledevice.motion.NDMotionUpdateConfig
import validation.CharacterCountValidator
import validation.EdgeSpaceValidator
import validation.RegexValidator

@AndroidEntryPoint
class MotionSettingsFragment : MotionSettingsHiltFragment<AccessoryInfo, MotionSettingsViewModel>() {

    companion object {

        const val DEFAULT_VALUE = 0
    }

    override val layoutResId: Int? = R.layout.fragment_general_settings

    override val menuResId: Int? = R.menu.device_setting_options


    /**
     * Scoped to the host activity, so pendingConfig outlives this fragment's view and is shared
     * with any fragment of the same activity that obtains this view model the same way.
     */
    override val viewModel: MotionSettingsViewModel by activityViewModels()

    override val requiresHostUuid: Boolean = true


    override fun onDataLoaded(data: AccessoryInfo) {
        data?.let { accessoryInfo ->
            requireView().findViewById<TextInput>(R.id.deviceNameTextInput).setTextIfUnfocused(accessoryInfo.name)

            // Without MotionAttrs this returns from onDataLoaded, so the name is still shown but
            // the product id cell keeps its previous text.
            val attrs = accessoryInfo.getAttributes<MotionAttrs>() ?: return
            requireView().findViewById<SettingItemCellView>(R.id.itemProductId).primaryTextValue = (
                MacAddressFormatter.format(attrs.macAddress)
            )
        }
    }

    /**
     * Reading this has a side effect: with a non-empty name, each read replaces pendingConfig.
     * With an empty name it returns false and leaves any earlier pendingConfig unchanged.
     */
    override val isSaveEnabled: Boolean get() {
        var isSaveEnabled = false
        val deviceName = requireView().findViewById<TextInput>(R.id.deviceNameTextInput).text
        if (deviceName.isNotEmpty()) {
            viewModel.pendingConfig = NDMotionUpdateConfig(deviceName, uuid)
            isSaveEnabled = true
        }
        return isSaveEnabled
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs after onViewCreated, so the rules are already attached when observing starts;
        // viewLifecycleOwner removes the observer with the view.
        requireView()
            .findViewById<TextInput>(R.id.deviceNameTextInput)
            .validationState.observe(viewLifecycleOwner) { isMenuIconEnabled = it }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val emptyDeviceNameError = getString(R.string.device_name_length_exceeded_error)
        val deviceNameSpaceError = getString(R.string.device_name_space_error)
        // The regex accepts any string of one or more characters, because \s and \S together cover
        // every character; length and edge spaces are left to the next two validators.
        val rules = listOf(
            RegexValidator(
                "",
                "^[\\w\\d\\s\\S]{1,}",
            ),
            CharacterCountValidator(
                emptyDeviceNameError,
            ),
            EdgeSpaceValidator(
                deviceNameSpaceError,
            ),
        )
        TextInput.applyRules(requireView().findViewById(R.id.deviceNameTextInput), rules)
    }

    override fun onDestroyView() {

        super.onDestroyView()

    }
}
