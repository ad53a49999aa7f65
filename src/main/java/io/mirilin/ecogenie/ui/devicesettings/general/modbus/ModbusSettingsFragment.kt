/*
 * Shows the settings of one Modbus accessory, where the name can be edited and every other row is
 * read-only. onViewCreated attaches validators to the name input. onDataLoaded fills in the name
 * and shows either the TCP rows (brand, model, IP, port) or the RTU rows (brand, model, serial
 * port, terminal, baud rate), depending on the attribute type. Reading isSaveEnabled stores an
 * NDModbusUpdateConfig on the activity-scoped view model, and observeSettings there later sends
 * it.
 */
package io.mirilin.ecogenie.ui.devicesettings.general.modbus

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import app.ui.common.setTextIfUnfocused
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
import app.devicelocation.SettingBaseFragment
import validation.CharacterCountValidator
import validation.EdgeSpaceValidator
import validation.RegexValidator

class ModbusSettingsFragment : SettingBaseFragment<AccessoryInfo, ModbusSettingsViewModel>() {

    override val layoutResId: Int?
        get() = R.layout.fragment_modbus_settings

    override val menuResId: Int?
        get() = R.menu.device_setting_options

    override val requiresHostUuid: Boolean = true

    /**
     * Scoped to the activity, so the updateConfig written below lives on the same instance that
     * other fragments of this activity get through activityViewModels.
     */
    override val viewModel by activityViewModels<ModbusSettingsViewModel>()
    /**
     * This getter has a side effect: each read with a non-empty name replaces
     * viewModel.updateConfig with the current name and uuid, so the config sent is the one from
     * the last read. An empty name returns false and leaves any earlier config in place. For
     * example, typing "Pump", reading this getter, then clearing the field and reading again keeps
     * a config named "Pump".
     */
    override val isSaveEnabled: Boolean get() {
        val newName =
            requireView().findViewById<TextInput>(R.id.deviceNameTextInput).text
        if (newName.isNotEmpty()) {
            viewModel.updateConfig = NDModbusUpdateConfig(newName, uuid)
            return true
        }
        return false
    }

    override fun onDataLoaded(data: AccessoryInfo) {
        val accessoryInfo: AccessoryInfo? = data
        if (accessoryInfo != null) {
            val input = requireView().findViewById<TextInput>(R.id.deviceNameTextInput)
            input.setTextIfUnfocused(accessoryInfo.name)
            // When getAttributes returns null, none of the rows below is changed, so they keep
            // whatever an earlier load put there.
            val attributes = accessoryInfo.getAttributes<IModbusAttrs>()
            if (attributes != null) {
                // This is set before the type branch, so the protocol row shows the transport name
                // even in the else case, which hides the other transport rows.
                requireView().findViewById<SettingItemCellView>(R.id.protocol).primaryTextValue = attributes.transport.name
                // Each branch sets the visibility of all seven transport-specific rows, both
                // VISIBLE and GONE, so a later load with a different type changes the layout
                // correctly. The modbusId row's visibility is never touched here, only its text.
                when (attributes) {
                    is TCPModbusAttrs -> {
                        requireView().findViewById<SettingItemCellView>(R.id.brand).visibility = View.VISIBLE
                        requireView().findViewById<SettingItemCellView>(R.id.modbusModel).visibility = View.VISIBLE
                        requireView().findViewById<SettingItemCellView>(R.id.ip).visibility = View.VISIBLE
                        requireView().findViewById<SettingItemCellView>(R.id.port).visibility =
                            View.VISIBLE

                        requireView().findViewById<SettingItemCellView>(R.id.serialPort).visibility =
                            View.GONE
                        requireView().findViewById<SettingItemCellView>(R.id.terminal).visibility =
                            View.GONE
                        requireView().findViewById<SettingItemCellView>(R.id.baudRate).visibility =
                            View.GONE

                        requireView().findViewById<SettingItemCellView>(R.id.brand).primaryTextValue = attributes.setting.brand
                        requireView().findViewById<SettingItemCellView>(R.id.modbusModel).primaryTextValue = attributes.setting.modelNumber

                        requireView().findViewById<SettingItemCellView>(R.id.ip).primaryTextValue = attributes.setting.ipAddress
                        requireView().findViewById<SettingItemCellView>(R.id.port).primaryTextValue = attributes.setting.port
                        // modbusId gets its text in both the TCP and RTU branches; the else branch
                        // leaves its previous text as it was.
                        requireView().findViewById<SettingItemCellView>(R.id.modbusId).primaryTextValue = attributes.setting.modbusId

                    }
                    is RTUModbusAttrs -> {
                        requireView().findViewById<SettingItemCellView>(R.id.brand).visibility = View.VISIBLE
                        requireView().findViewById<SettingItemCellView>(R.id.modbusModel).visibility = View.VISIBLE
                        requireView().findViewById<SettingItemCellView>(R.id.ip).visibility = View.GONE
                        requireView().findViewById<SettingItemCellView>(R.id.port).visibility = View.GONE
                        requireView().findViewById<SettingItemCellView>(R.id.serialPort).visibility =
                            View.VISIBLE
                        requireView().findViewById<SettingItemCellView>(R.id.terminal).visibility =
                            View.VISIBLE
                        requireView().findViewById<SettingItemCellView>(R.id.baudRate).visibility = View.VISIBLE

                        requireView().findViewById<SettingItemCellView>(R.id.brand).primaryTextValue = attributes.setting.brand
                        requireView().findViewById<SettingItemCellView>(R.id.modbusModel).primaryTextValue = attributes.setting.modelNumber

                        requireView().findViewById<SettingItemCellView>(R.id.serialPort).primaryTextValue = attributes.setting.serialPort
                        requireView().findViewById<SettingItemCellView>(R.id.terminal).primaryTextValue = attributes.setting.terminalSettings
                        requireView().findViewById<SettingItemCellView>(R.id.baudRate).primaryTextValue = attributes.setting.baudRate
                        requireView().findViewById<SettingItemCellView>(R.id.modbusId).primaryTextValue = attributes.setting.modbusId



                    }
                    else -> {
                        // For any other attribute type, every transport row is hidden, while the
                        // protocol row and the modbusId row stay visible as the layout sets them.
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
        // The regex rule needs at least one character of any kind, because its class includes both
        // \s and \S, and it has an empty message. The other two rules use the length-exceeded and
        // edge-space messages.
        val nameInputRules = arrayOf(
            RegexValidator("", "^[\\w\\d\\s\\S]{1,}"),
            CharacterCountValidator(
                nameLengthErrorMessage
            ),
            EdgeSpaceValidator(nameSpaceErrorMessage)
        )

        // toList keeps the array order, so applyRules receives the rules in the order declared
        // above.
        TextInput.applyRules(nameInput, nameInputRules.toList())

        // The observer is bound to viewLifecycleOwner, so it is removed when the view is destroyed
        // and added again for each new view.
        requireView().findViewById<TextInput>(R.id.deviceNameTextInput).validationState.observe(
            viewLifecycleOwner,
            ObserverDispatcher(this, 3)
        )
    }

    /**
     * Adds nothing beyond the base class teardown.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
