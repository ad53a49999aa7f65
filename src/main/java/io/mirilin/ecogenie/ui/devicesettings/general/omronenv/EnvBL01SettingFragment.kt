/*
 * Shows a BLE accessory's name and unformatted MAC address and lets the user edit the name,
 * reaching its views through view binding instead of id lookups. onCreateView inflates the binding
 * and caches the views, and onDataLoaded, isSaveEnabled and onViewCreated then use them. Reading
 * isSaveEnabled stages an NDGeneralUpdateConfig on a fragment-scoped view model.
 */
package io.mirilin.ecogenie.ui.devicesettings.general.omronenv

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import app.ui.common.setTextIfUnfocused
import io.mirilin.ecogenie.architecture.ui.inputtext.TextInput
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.storage.db.data.AccessoryInfo
import io.mirilin.ecogenie.ui.component.SettingItemCellView
import io.mirilin.ecogenie.ui.devicesettings.base.SettingBaseViewModel
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.BLEDeviceAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.others.general.NDGeneralUpdateConfig
import app.devicelocation.SettingBaseFragment
import validation.CharacterCountValidator
import validation.EdgeSpaceValidator
import validation.RegexValidator
import io.mirilin.ecogenie.feneecohome.databinding.FragmentGeneralSettingsBinding

@AndroidEntryPoint
class EnvBL01SettingFragment : SettingBaseFragment<AccessoryInfo, EnvBL01SettingViewModel>() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Fragment-scoped, unlike the motion screen's activity-scoped model, so updateConfig lives
     * only as long as this fragment.
     */
    override val viewModel: EnvBL01SettingViewModel by viewModels()

    /**
     * Assigned in onCreateView; any access before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentGeneralSettingsBinding
    private lateinit var deviceNameTextInput: TextInput
    private lateinit var itemProductId: SettingItemCellView

    override val requiresHostUuid: Boolean = true


    override val layoutResId: Int?
        get() = R.layout.fragment_general_settings

    override val menuResId: Int?
        get() = R.menu.device_setting_options

    override fun onDataLoaded(data: AccessoryInfo) {
        data.let { accessoryInfo ->
            deviceNameTextInput.setTextIfUnfocused(accessoryInfo.name)
            // Returns from onDataLoaded when no BLEDeviceAttrs are present. The MAC address is
            // assigned as is, without a formatter.
            val attrs = accessoryInfo.getAttributes<BLEDeviceAttrs>() ?: return
            itemProductId.primaryTextValue = (
                attrs.macAddress
            )
        }
    }


    /**
     * Reading this stages a config as a side effect. An empty name keeps saving disabled and
     * leaves updateConfig as it was.
     */
    override val isSaveEnabled: Boolean get() {
        var isSaveEnabled = false
        val deviceName = deviceNameTextInput.text
        if (deviceName.isNotEmpty()) {
            viewModel.updateConfig = NDGeneralUpdateConfig(deviceName, uuid)
            isSaveEnabled = true
        }
        return isSaveEnabled
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The view of the base class is discarded; the binding root is shown instead.
        super.onCreateView(inflater, container, savedInstanceState)
        // FragmentGeneralSettingsBinding is generated from fragment_general_settings, the same
        // layout named in layoutResId.
        binding = FragmentGeneralSettingsBinding.inflate(inflater)
        deviceNameTextInput = binding.deviceNameTextInput
        // The product id cell sits inside the itemAbout include, so it is reached through that
        // nested binding.
        itemProductId = binding.itemAbout.itemProductId
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val emptyDeviceNameError = getString(R.string.device_name_length_exceeded_error)
        val deviceNameSpaceError = getString(R.string.device_name_space_error)
        // The regex matches any string of one or more characters, since \s and \S together cover
        // all characters; length and leading or trailing spaces are checked by the other two
        // validators.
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

        TextInput.applyRules(deviceNameTextInput, rules)
        // Registered after the rules are applied, so it sees their results; viewLifecycleOwner
        // drops the observer when the view is destroyed.
        deviceNameTextInput.validationState.observe(viewLifecycleOwner) { isMenuIconEnabled = it }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
