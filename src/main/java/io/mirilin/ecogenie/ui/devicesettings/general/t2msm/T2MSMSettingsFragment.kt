package io.mirilin.ecogenie.ui.devicesettings.general.t2msm

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.activityViewModels
import io.mirilin.ecogenie.architecture.ui.fragment.TaggedChangeObserver
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.storage.db.data.AccessoryInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.T2MSMAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.others.t2msm.NDT2MSMUpdateConfig
import kotlinx.android.synthetic.main.fragment_general_settings.*
import settingsbase.DeviceSettingsBaseFragment
import validation.RegexValidator
import validation.CharacterCountValidator
import validation.EdgeSpaceValidator
import viewext.setTextIfUnfocused

class T2MSMSettingsFragment : DeviceSettingsBaseFragment() {

    override val menuResId: Int? = R.menu.device_setting_options

    override val layoutResId: Int? = R.layout.fragment_general_settings

    override val requiresHostUuid: Boolean = true

    override val viewModel: T2MSMSettingsViewModel by activityViewModels()

    override fun isSaveEnabled(): Boolean {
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

    override fun onDataLoaded(data: Any?) {
        val accessory = data as AccessoryInfo?
        if (accessory != null) {
            deviceNameTextInput.setTextIfUnfocused(accessory.name)
            val attrs = (accessory.attributes as T2MSMAttrs?) ?: run {
                Log.e("GeneralSettings", "T2MSMSettings attributes is empty")
                null
            }
            itemProductId.setPrimaryTextValue(attrs?.meterId ?: "")
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        deviceNameTextInput.validationState.observe(viewLifecycleOwner, TaggedChangeObserver(this, 7))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val validationError = getString(R.string.device_name_length_exceeded_error)
        val spaceError = getString(R.string.device_name_space_error)
        val validators = listOf(
            RegexValidator("", "^[\\w\\d\\s\\S]{1,}"),
            CharacterCountValidator(validationError),
            EdgeSpaceValidator(spaceError)
        )
        with(deviceNameTextInput) {
            applyRules(validators)
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
