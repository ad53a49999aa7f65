/*
 * Lets the user rename a smart meter and pick its skin, then hands the edit to an activity-scoped
 * view model. Loaded data fills the name field and the skin radio group. Reading `isSaveEnabled`
 * checks the name and, as a side effect, rebuilds `viewModel.updateConfig`, which the view model's
 * `observeSettings` later submits. The view lookups are getters that call `requireView`, so they
 * only work between view creation and `onDestroyView`.
 */
package io.mirilin.ecogenie.ui.devicesettings.general.smartmeter

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import io.mirilin.ecogenie.architecture.ui.fragment.ObserverDispatcher
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.storage.db.data.AccessoryInfo
import io.mirilin.ecogenie.ui.devicesettings.base.SettingBaseViewModel
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.SmartMeterAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.SmartMeterAttrs.Skin
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.others.smartmeter.NDSmartMeterUpdateConfig
import app.listeners.ActionClickListener
import app.devicelocation.SettingBaseFragment
import validation.CharacterCountValidator
import validation.EdgeSpaceValidator
import validation.RegexValidator
import app.ui.common.setTextIfUnfocused
import android.widget.RadioButton
import android.widget.RadioGroup
import io.mirilin.ecogenie.architecture.ui.inputtext.TextInput
import io.mirilin.ecogenie.ui.component.SettingItemCellView

class SmartMeterSettingsFragment : SettingBaseFragment<AccessoryInfo, SmartMeterSettingsViewModel>() {
    /**
     * Each read calls `findViewById` again, and `requireView` throws `IllegalStateException` if
     * the fragment has no view.
     */
    private val deviceNameTextInput get() = requireView().findViewById<TextInput>(R.id.deviceNameTextInput)
    private val itemProductId get() = requireView().findViewById<SettingItemCellView>(R.id.itemProductId)
    private val itemSMeterValueDesc get() = requireView().findViewById<SettingItemCellView>(R.id.itemSMeterValueDesc)
    private val skinGroup get() = requireView().findViewById<RadioGroup>(R.id.skinGroup)
    private val skinSquared get() = requireView().findViewById<RadioButton>(R.id.skinSquared)
    /**
     * Scoped to the activity, so any other fragment of the same activity that asks for this type
     * gets the same instance and the same `updateConfig`.
     */
    override val viewModel: SmartMeterSettingsViewModel by activityViewModels()

    override val menuResId: Int? = R.menu.device_setting_options


    override val layoutResId: Int? = R.layout.fragment_smart_meter_setting

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Observing with `viewLifecycleOwner` stops delivery once the view is destroyed. Each
        // validation state change is forwarded to an `ObserverDispatcher` bound to this fragment.
        deviceNameTextInput.validationState.observe(
            viewLifecycleOwner,
            ObserverDispatcher(this, 6)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val rules = listOf(
            RegexValidator("", "^[\\w\\d\\s\\S]{1,}"), // Any string 1 - more characters
            CharacterCountValidator(getString(R.string.device_name_length_exceeded_error)),
            EdgeSpaceValidator(getString(R.string.device_name_space_error))
        )

        TextInput.applyRules(deviceNameTextInput, rules)

        // The product id row is hidden on this screen.
        itemProductId.visibility = View.GONE

        itemSMeterValueDesc.setOnClickListener(
            ActionClickListener(
                this,
                10
            )
        )
    }

    /**
     * Makes the base fragment require `hostUuid`, which `loadResult` and the update config below
     * both use.
     */
    override val requiresHostUuid: Boolean = true

    override fun onDataLoaded(data: AccessoryInfo) {
        val accessoryInfo = data

        deviceNameTextInput.setTextIfUnfocused(accessoryInfo.name)
        // Without smart meter attributes, only the name is filled in and the skin selection is
        // left as it was.
        val smartMeterAttrs = accessoryInfo.getAttributes<SmartMeterAttrs>() ?: return
        // Only ROUNDED selects the rounded button, and every other skin value falls back to
        // squared.
        skinGroup.check(
            when (smartMeterAttrs.skin) {
                Skin.ROUNDED -> R.id.skinRounded
                else -> R.id.skinSquared
            }
        )
    }

    /**
     * Every read overwrites `viewModel.updateConfig`. For example, the name "Meter" with squared
     * checked yields a config with that name and SQUARED.
     */
    override val isSaveEnabled: Boolean get() {
        val editDeviceName = deviceNameTextInput.text
        // If the squared button is not checked, including when nothing is checked, ROUNDED is
        // chosen.
        val selectedSkin = if (skinSquared.isChecked)
            Skin.SQUARED else Skin.ROUNDED

        // An empty name returns false and leaves any previously built config in place.
        if (editDeviceName.isEmpty())
            return false
        viewModel.updateConfig = NDSmartMeterUpdateConfig(
            name = editDeviceName,
            hostUuid = hostUuid,
            attributes = NDSmartMeterUpdateConfig.Attributes(
                skin = Skin.fromRaw(selectedSkin.value)
            )
        )
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
