package io.mirilin.ecogenie.ui.devicesettings.general.modbus

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import extensions.setTextIfUnfocused
import io.mirilin.ecogenie.architecture.ui.fragment.ObserverDispatcher
import io.mirilin.ecogenie.architecture.ui.inputtext.TextInput
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.storage.db.data.AccessoryInfo
import io.mirilin.ecogenie.ui.component.SettingItemCellView
import io.mirilin.ecogenie.ui.devicesettings.base.SettingBaseViewModel
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.IModbusAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.RTUModbusAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.TCPModbusAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.NDModbusUpdateConfig
import settings.SettingBaseFragment
import validation.CharacterCountValidator
import validation.EdgeSpaceValidator
import validation.RegexValidator

class ModbusSettingsFragment : SettingBaseFragment() {

    /**
     * Read through a getter, so the value exists only after this class's initializers run; a call
     * from the base constructor would see 0.
     */
    override val layoutId: Int?
        get() = layoutResId

    override val menuId: Int?
        get() = menuResId

    override fun getViewModel(): SettingBaseViewModel<*> = viewModel

    override fun shouldShowMenu(): Boolean = true

    private val layoutResId = R.layout.fragment_modbus_settings
    private val menuResId = R.menu.device_setting_options
    /**
     * Scoped to the activity, so this instance is shared with other fragments of that activity and
     * outlives view recreation.
     */
    private val viewModel by activityViewModels<ModbusSettingsViewModel>()
    /**
     * Returns false for an empty name without building a config, so no update can be sent with a
     * blank name.
     */
    override fun prepareUpdate(): Boolean {
        val newName =
            requireView().findViewById<TextInput>(R.id.deviceNameTextInput).getText()
        if (newName.isNotEmpty()) {
            viewModel.updateConfig = NDModbusUpdateConfig(newName, uuid)
            return true
        }
        return false
    }

    override fun showAccessoryInfo(data: Any?) {
        // The nullable casts only pass null through; a non-null value of another type throws
        // ClassCastException.
        val accessoryInfo = data as AccessoryInfo?
        if (accessoryInfo != null) {
            val input = requireView().findViewById<TextInput>(R.id.deviceNameTextInput)
            input.setTextIfUnfocused(accessoryInfo.name)
            val attributes = accessoryInfo.attributes as IModbusAttrs?
            if (attributes != null) {
                requireView().findViewById<SettingItemCellView>(R.id.protocol)
                    .setPrimaryTextValue(attributes.getTransport().name)
                // Each branch sets ip, port, serialPort, terminal and baudRate explicitly, so rows
                // from the other transport don't stay visible when a later refresh brings a
                // different attribute type.
                when (attributes) {
                    is TCPModbusAttrs -> {
                        requireView().findViewById<SettingItemCellView>(R.id.ip).visibility = View.VISIBLE
                        requireView().findViewById<SettingItemCellView>(R.id.port).visibility =
                            View.VISIBLE

                        requireView().findViewById<SettingItemCellView>(R.id.serialPort).visibility =
                            View.GONE
                        requireView().findViewById<SettingItemCellView>(R.id.terminal).visibility =
                            View.GONE
                        requireView().findViewById<SettingItemCellView>(R.id.baudRate).visibility =
                            View.GONE

                        requireView().findViewById<SettingItemCellView>(R.id.brand).setPrimaryTextValue(attributes.setting.brand)
                        requireView().findViewById<SettingItemCellView>(R.id.modbusModel)
                            .setPrimaryTextValue(attributes.setting.modelNumber)

                        requireView().findViewById<SettingItemCellView>(R.id.ip).setPrimaryTextValue(attributes.setting.ipAddress)
                        requireView().findViewById<SettingItemCellView>(R.id.port)
                            .setPrimaryTextValue(attributes.setting.port)
                        requireView().findViewById<SettingItemCellView>(R.id.modbusId)
                            .setPrimaryTextValue(attributes.setting.modbusId)

                    }
                    is RTUModbusAttrs -> {
                        requireView().findViewById<SettingItemCellView>(R.id.ip).visibility = View.GONE
                        requireView().findViewById<SettingItemCellView>(R.id.port).visibility = View.GONE
                        requireView().findViewById<SettingItemCellView>(R.id.serialPort).visibility =
                            View.VISIBLE
                        requireView().findViewById<SettingItemCellView>(R.id.terminal).visibility =
                            View.VISIBLE
                        requireView().findViewById<SettingItemCellView>(R.id.baudRate).visibility = View.VISIBLE

                        requireView().findViewById<SettingItemCellView>(R.id.brand).setPrimaryTextValue(attributes.setting.brand)
                        requireView().findViewById<SettingItemCellView>(R.id.modbusModel)
                            .setPrimaryTextValue(attributes.setting.modelNumber)

                        requireView().findViewById<SettingItemCellView>(R.id.serialPort).setPrimaryTextValue(attributes.setting.serialPort)
                        requireView().findViewById<SettingItemCellView>(R.id.terminal)
                            .setPrimaryTextValue(attributes.setting.terminalSettings)
                        requireView().findViewById<SettingItemCellView>(R.id.baudRate)
                            .setPrimaryTextValue(attributes.setting.baudRate)
                        requireView().findViewById<SettingItemCellView>(R.id.modbusId)
                            .setPrimaryTextValue(attributes.setting.modbusId)



                    }
                    else -> {
                        requireView().findViewById<SettingItemCellView>(R.id.brand).visibility = View.GONE
                        requireView().findViewById<SettingItemCellView>(R.id.modbusModel).visibility =
                            View.GONE

                        requireView().findViewById<SettingItemCellView>(R.id.ip).visibility = View.GONE
                        requireView().findViewById<SettingItemCellView>(R.id.port).visibility = View.GONE

                        requireView().findViewById<SettingItemCellView>(R.id.serialPort).visibility =
                            View.GONE
                        requireView().findViewById<SettingItemCellView>(R.id.terminal).visibility =
                            View.GONE
                        requireView().findViewById<SettingItemCellView>(R.id.baudRate).visibility = View.GONE

                    }
                }
            }

        }
    }


    companion object {
        const val INITIAL_INDEX = 0

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val nameInput = requireView().findViewById<TextInput>(R.id.deviceNameTextInput)
        val nameLengthErrorMessage = getString(R.string.device_name_length_exceeded_error)
        val nameSpaceErrorMessage = getString(R.string.device_name_space_error)
        // The character class includes both \s and \S, so it matches any character; this rule only
        // requires at least one.
        val nameInputRules = arrayOf(
            RegexValidator("", "^[\\w\\d\\s\\S]{1,}"),
            CharacterCountValidator(
                nameLengthErrorMessage
            ),
            EdgeSpaceValidator(nameSpaceErrorMessage)
        )

        // Rules are attached before the validation state is observed below.
        TextInput.applyRules(nameInput, nameInputRules.toList())

        requireView().findViewById<TextInput>(R.id.deviceNameTextInput).validationState.observe(
            viewLifecycleOwner,
            ObserverDispatcher(this, 3)
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
