/*
 * Shows and edits the general settings of one accessory whose attributes are read as T2MSMAttrs:
 * an editable name and a read-only meter id. The base fragment passes the loaded accessory to
 * onDataLoaded, which fills the name field and the product-id cell. Reading isSaveEnabled builds
 * the pending update config from the current name and hostUuid. It stores that config on the
 * activity-scoped view model, where observeSettings later sends it. Validators are attached to the
 * name field in onViewCreated, and its validation state is observed once the activity is created.
 */
package io.mirilin.ecogenie.ui.devicesettings.general.t2msm

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.activityViewModels
import io.mirilin.ecogenie.architecture.ui.fragment.TaggedChangeObserver
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.ui.component.SettingItemCellView
import io.mirilin.ecogenie.architecture.ui.inputtext.TextInput
import io.mirilin.ecogenie.storage.db.data.AccessoryInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.T2MSMAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.others.t2msm.NDT2MSMUpdateConfig
import io.mirilin.ecogenie.ui.devicesettings.base.BaseSettingsFragment
import validation.RegexValidator
import validation.CharacterCountValidator
import validation.EdgeSpaceValidator
import app.ui.common.setTextIfUnfocused

class T2MSMSettingsFragment : BaseSettingsFragment<AccessoryInfo, T2MSMSettingsViewModel>() {
    private val deviceNameTextInput get() = requireView().findViewById<TextInput>(R.id.deviceNameTextInput)
    private val itemProductId get() = requireView().findViewById<SettingItemCellView>(R.id.itemProductId)

    override val menuResId: Int? = R.menu.device_setting_options

    override val layoutResId: Int? = R.layout.fragment_general_settings

    override val requiresHostUuid: Boolean = true

    override val viewModel: T2MSMSettingsViewModel by activityViewModels()

    /**
     * Reading this has a side effect. A non-empty name replaces viewModel.updateConfig, so the
     * config that is saved is the one built at the last check. An empty name returns false and
     * leaves any earlier config in place.
     */
    override val isSaveEnabled: Boolean get() {
        val name = deviceNameTextInput.text
        return if (name.isNotEmpty()) {
            viewModel.updateConfig = NDT2MSMUpdateConfig(
                name = name,
                hostUuid = hostUuid
            )
            true
        } else {
            false
        }
    }

    override fun onDataLoaded(data: AccessoryInfo) {
        val accessory: AccessoryInfo? = data
        if (accessory != null) {
            deviceNameTextInput.setTextIfUnfocused(accessory.name)
            // When the attributes are missing, the error is only logged and the product id cell is
            // then shown blank.
            val attrs = accessory.getAttributes<T2MSMAttrs>() ?: run {
                Log.e("GeneralSettings", "T2MSMSettings attributes is empty")
                null
            }
            itemProductId.primaryTextValue = (attrs?.meterId ?: "")
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Because this uses viewLifecycleOwner, the observer is removed when the view is destroyed
        // and does not pile up when the view is recreated.
        deviceNameTextInput.validationState.observe(viewLifecycleOwner, TaggedChangeObserver(this, 7))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val validationError = getString(R.string.device_name_length_exceeded_error)
        val spaceError = getString(R.string.device_name_space_error)
        // The pattern accepts any input of one or more characters, since \s and \S together cover
        // every character. The other two validators carry the length and space error messages.
        val validators = listOf(
            RegexValidator("", "^[\\w\\d\\s\\S]{1,}"),
            CharacterCountValidator(validationError),
            EdgeSpaceValidator(spaceError)
        )
        with(deviceNameTextInput) {
            TextInput.applyRules(this, validators)
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
