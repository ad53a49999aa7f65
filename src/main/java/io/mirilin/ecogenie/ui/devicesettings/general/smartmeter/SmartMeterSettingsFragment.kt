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
import kotlinx.android.synthetic.main.fragment_smart_meter_setting.*
import app.listeners.ActionClickListener
import settingbase.SettingBaseFragment
import validation.CharacterCountValidator
import validation.EdgeSpaceValidator
import validation.RegexValidator
import viewutils.setTextIfUnfocused

class SmartMeterSettingsFragment : SettingBaseFragment() {
    /**
     * Scoped to the activity, so the updateConfig set in collectSettings is held by the same
     * instance that later saves it.
     */
    private val viewModel: SmartMeterSettingsViewModel by activityViewModels()

    override fun getMenuResId(): Int? = R.menu.device_setting_options

    override fun getViewModel(): SettingBaseViewModel<AccessoryInfo> = viewModel

    override fun getLayoutResId(): Int? = R.layout.fragment_smart_meter_setting

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        deviceNameTextInput.validationState.observe(
            viewLifecycleOwner,
            ObserverDispatcher(this, 6)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val rules = listOf(
            RegexValidator(hint = "", regex = "^[\\w\\d\\s\\S]{1,}"), // Any string 1 - more characters
            CharacterCountValidator(getString(R.string.device_name_length_exceeded_error)),
            EdgeSpaceValidator(getString(R.string.device_name_space_error))
        )

        deviceNameTextInput.applyRules(rules)

        itemProductId.visibility = View.GONE

        itemSMeterValueDesc.setOnClickListener(
            ActionClickListener(
                this,
                10
            )
        )
    }

    override fun showSaveButton(): Boolean {
        return true
    }

    override fun populateFields(data: Any?) {
        // Null data returns without touching any view. A null attributes value below likewise
        // leaves the skin selection as it was.
        val accessoryInfo = data as AccessoryInfo? ?: return

        setTextIfUnfocused(deviceNameTextInput, accessoryInfo.name)
        val smartMeterAttrs = accessoryInfo.attributes as SmartMeterAttrs? ?: return
        // Any skin other than ROUNDED, including null, shows the squared option.
        skinGroup.check(
            when (smartMeterAttrs.skin) {
                Skin.ROUNDED -> R.id.skinRounded
                else -> R.id.skinSquared
            }
        )
    }

    override fun collectSettings(): Boolean {
        val editDeviceName = deviceNameTextInput.text
        // Anything not squared, including neither button being checked, is sent as ROUNDED.
        val selectedSkin = if (skinSquared.isChecked)
            Skin.SQUARED else Skin.ROUNDED

        // An empty name returns false and leaves any earlier updateConfig unchanged, so a later
        // save would still send that older config.
        if (editDeviceName.isEmpty())
            return false
        viewModel.updateConfig = NDSmartMeterUpdateConfig(
            name = editDeviceName,
            uuid = accessoryUuid,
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
