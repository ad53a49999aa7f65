/*
 * Edits a camera accessory's name. When data loads, the name field is filled in. Validation on
 * that field turns the menu icon on or off. Reading isSaveEnabled both gates saving and stores an
 * NDCamUpdateConfig on CamSettingsViewModel, which its observeSettings then sends.
 */
package io.mirilin.ecogenie.ui.devicesettings.general.cam

import android.os.Bundle
import android.view.View

import androidx.fragment.app.viewModels

import app.ui.common.setTextIfUnfocused

import io.mirilin.ecogenie.architecture.ui.inputtext.TextInput
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.storage.db.data.AccessoryInfo
import app.devicelocation.SettingBaseFragment
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.others.cam.NDCamUpdateConfig

import validation.CharacterCountValidator
import validation.EdgeSpaceValidator
import validation.RegexValidator
import validation.Validator

class CamSettingsFragment: SettingBaseFragment<AccessoryInfo, CamSettingsViewModel>() {

    companion object {
        const val INDEX = 0
    }

    override val requiresHostUuid: Boolean = true
    override val viewModel: CamSettingsViewModel by viewModels()
    override val menuResId: Int?
        get() = R.menu.device_setting_options
    override val layoutResId: Int?
        get() {
            return R.layout.fragment_general_settings
        }

    /**
     * The getter has a side effect: each read with a non-empty name replaces
     * viewModel.updateConfig, while an empty name returns false and leaves any earlier config in
     * place.
     */
    override val isSaveEnabled: Boolean get() {
        val nameInput = requireView().findViewById<TextInput>(R.id.deviceNameTextInput)
        val name = nameInput.text
        return if (name.isNotEmpty()) {
            viewModel.updateConfig = NDCamUpdateConfig(name = name)
            true
        } else false
    }

    override fun onDataLoaded(accessory: AccessoryInfo) {
        accessory?.let {
            val nameInput = requireView().findViewById<TextInput>(R.id.deviceNameTextInput)
            // setTextIfUnfocused keeps a data refresh from replacing text the user may be typing.
            nameInput.setTextIfUnfocused(it.name)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The regex rule has an empty message and requires at least one character; the length and
        // edge-space rules show their own error strings.
        TextInput.applyRules(
            requireView().findViewById<TextInput>(R.id.deviceNameTextInput),
            listOf<Validator>(
                RegexValidator("", "^[\\w\\d\\s\\S]{1,}"),
                CharacterCountValidator(getString(R.string.device_name_length_exceeded_error)),
                EdgeSpaceValidator(getString(R.string.device_name_space_error))
            )
        )
        // The menu icon tracks the field's validation state, so an invalid name turns the icon
        // off.
        requireView().findViewById<TextInput>(R.id.deviceNameTextInput).validationState.observe(
            viewLifecycleOwner,
            { isMenuIconEnabled = it }
        )

        // The about item is looked up as nullable, so a layout without it is left unchanged.
        requireView().findViewById<View>(R.id.itemAbout)?.let {
            it.visibility = View.GONE
        }
    }
}
