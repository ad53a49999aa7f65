/*
 * Edits four thermostat notification thresholds (temperature above and below, humidity above and
 * below), each shown as a switch cell holding a value. bindArguments first checks that the app may
 * post notifications; it proceeds to the base loading only when that check passes. onDataLoaded
 * then fills the cells from a NotificationRule. Tapping a checked cell configures pickerViewModel
 * and opens a bottom-sheet picker, whose callback writes the chosen value into
 * ThermoRuleSettingViewModel. Temperatures are held in Celsius but shown and picked in the user's
 * scale. Each picker's range is bounded by the opposite threshold, so that "above" stays over
 * "below".
 */
package io.mirilin.ecogenie.ui.devicesettings.notification.thermo

import io.mirilin.ecogenie.architecture.ui.fragment.showBottomSheetDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.annotation.MenuRes
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.viewModels
import util.celsiusToFahrenheit
import io.mirilin.ecogenie.ui.component.SwitchItemCellView
import app.settings.openNotificationSettings
import app.temperature.convertToString
import io.mirilin.ecogenie.architecture.ui.dialog.DialogConfig
import io.mirilin.ecogenie.architecture.ui.dialog.NDDialog
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.ui.devicesettings.base.BaseSettingsFragment
import io.mirilin.product.ecogenie.services.device.model.v1.enums.TemperatureScale
import io.mirilin.product.ecogenie.services.notification.model.v1.NotificationRule
import io.mirilin.product.ecogenie.services.notification.model.v1.humidityGTRule
import io.mirilin.product.ecogenie.services.notification.model.v1.humidityLTRule
import io.mirilin.product.ecogenie.services.notification.model.v1.temperatureGTRule
import io.mirilin.product.ecogenie.services.notification.model.v1.temperatureLTRule
import kotlin.math.roundToInt

/**
 * Fragment for setting thermo notification rules.
 */
class ThermoNtSettingFragment : BaseSettingsFragment<NotificationRule, ThermoRuleSettingViewModel>() {
    /**
     * Each getter calls findViewById on every access, and requireView throws if used while the
     * fragment has no view, so these are only valid between onViewCreated and view destruction.
     */
    private val temperatureAboveSwitch get() = requireView().findViewById<SwitchItemCellView>(R.id.temperatureAboveSwitch)
    private val temperatureBelowSwitch get() = requireView().findViewById<SwitchItemCellView>(R.id.temperatureBelowSwitch)
    private val humidAboveSwitch get() = requireView().findViewById<SwitchItemCellView>(R.id.humidAboveSwitch)
    private val humidBelowSwitch get() = requireView().findViewById<SwitchItemCellView>(R.id.humidBelowSwitch)

    override val viewModel: ThermoRuleSettingViewModel by viewModels()
    /**
     * Scoped to this fragment; each show*Picker method overwrites its range, selection and scale
     * fields before opening a sheet, so values from an earlier picker do not carry over.
     */
    val pickerViewModel: ThermoPickerViewModel by viewModels()

    @get:LayoutRes
    override val layoutResId: Int?
        get() = R.layout.fragment_thermo_rules

    @get:MenuRes
    override val menuResId: Int?
        get() = R.menu.device_setting_options

    /**
     * Reading this property has a side effect: it copies every switch's state into the view
     * model's mute flags (checked means not muted), then reports true regardless of state.
     */
    override val isSaveEnabled: Boolean
        get() {
            viewModel.temperatureGTMute = !temperatureAboveSwitch.isChecked()
            viewModel.temperatureLTMute = !temperatureBelowSwitch.isChecked()
            viewModel.humidityGTMute = !humidAboveSwitch.isChecked()
            viewModel.humidityLTMute = !humidBelowSwitch.isChecked()
            return true
        }

    /**
     * When notifications are disabled, super.bindArguments is skipped and a dialog is shown
     * instead. The user either opens system settings, which later re-enters this method through
     * onActivityResult, or cancels, which finishes the host activity.
     */
    override fun bindArguments() {
        if (!NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()) {
            val type = NDDialog.Type.HORIZONTAL_ACTION
            val title = getString(R.string.signup_enable_notification)
            val message = getString(R.string.signup_ask_notification_permission)

            // Opens the notification settings; the result comes back in onActivityResult.
            val positiveAction = DialogConfig.ActionConfig(getString(R.string.signup_settings))
            positiveAction.onClick = { _, _, _ ->
                openNotificationSettings(this, REQUEST_CODE_NOTIFICATION_SETTINGS)
            }

            val negativeAction = DialogConfig.ActionConfig(getString(R.string.alert_action_cancel))
            negativeAction.onClick = { _, _, _ ->
                activity?.finish()
            }
            showActionDialog(
                REQUEST_CODE_DISPLAY_PERMISSION_DIALOG,
                type,
                title,
                message,
                positiveAction,
                negativeAction
            )
        } else {
            super.bindArguments()
        }
    }

    /**
     * A rule that is absent leaves its cell as laid out. A present rule sets the text and the
     * checked state, where checked is the inverse of mute. Humidity is rounded to a whole percent,
     * for example 45.6 becomes "46%".
     */
    override fun onDataLoaded(data: NotificationRule) {
        data.temperatureGTRule()?.let {
            temperatureAboveSwitch.value = it.GT?.let { convertToString(it, viewModel.getTemperatureScale()) }.toString()
            temperatureAboveSwitch.setChecked(!it.mute)
        }
        (data.temperatureLTRule())?.let {
            temperatureBelowSwitch.value = it.LT?.let { convertToString(it, viewModel.getTemperatureScale()) }.toString()
            temperatureBelowSwitch.setChecked(!it.mute)
        }
        (data.humidityGTRule())?.let {
            humidAboveSwitch.value = "${it.GT?.roundToInt()}%"
            humidAboveSwitch.setChecked(!it.mute)
        }
        (data.humidityLTRule())?.let {
            humidBelowSwitch.value = "${it.LT?.roundToInt()}%"
            humidBelowSwitch.setChecked(!it.mute)
        }
    }

    /**
     * Returning from the notification settings screen repeats the permission check, so loading
     * resumes only once notifications have been enabled.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_CODE_NOTIFICATION_SETTINGS -> bindArguments()
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Every cell opens its picker on tap. Each picker method returns at once if its switch is
     * unchecked, so a muted threshold cannot be edited.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        temperatureAboveSwitch.setOnClickListener {
            showTemperatureGTPicker()
        }
        temperatureBelowSwitch.setOnClickListener {
            showTemperatureLTPicker()
        }
        humidAboveSwitch.setOnClickListener {
            showHumidityGTPicker()
        }
        humidBelowSwitch.setOnClickListener {
            showHumidityLTPicker()
        }
    }

    /**
     * The range runs from one above the below-threshold up to the scale's limit, and selectedIndex
     * is the offset of the preselected value from that minimum. Example in Fahrenheit:
     * temperatureLT 10 °C gives 50 °F, so the minimum is 51 and the maximum is 122. A
     * temperatureGT of 30 °C gives 86 °F, so the index is 86 − 51 = 35.
     */
    private fun showTemperatureGTPicker() {
        if (!temperatureAboveSwitch.isChecked()) {
            return
        }
        val temperatureLT = viewModel.temperatureLT
        val temperatureGT = viewModel.temperatureGT
        val scale = viewModel.getTemperatureScale()
        // Stored values are Celsius; the picker works in the user's scale.
        val minTemp = when (scale) {
            TemperatureScale.CELSIUS -> temperatureLT
            else -> temperatureLT.toDouble().celsiusToFahrenheit().roundToInt().toFloat()
        }
        // toInt truncates a fractional Celsius value, so 10.6 + 1 becomes 11.
        val minBelowValue = (minTemp + 1).toInt()
        val maxTemp = when (scale) {
            TemperatureScale.CELSIUS -> UPPER_LIMIT_OF_TEMPERATURE_CELSIUS
            else -> UPPER_LIMIT_OF_TEMPERATURE_FAHRENHEIT
        }.toInt()
        // Raising the stored value to the minimum keeps selectedIndex at zero or above when the
        // stored "above" value is not over "below".
        val requiredValue = when (scale) {
            TemperatureScale.CELSIUS -> temperatureGT
            else -> temperatureGT.toDouble().celsiusToFahrenheit().roundToInt().toFloat()
        }.toInt().coerceAtLeast(minBelowValue)
        pickerViewModel.minTemperature = minBelowValue
        pickerViewModel.maxTemperature = maxTemp
        pickerViewModel.selectedIndex = requiredValue - minBelowValue
        pickerViewModel.temperatureOptions

        pickerViewModel.temperatureScale = viewModel.getTemperatureScale()
        showBottomSheetDialog<TemperaturePicker, ThermoPickerViewModel> { vm ->
            vm.onValueSelected = { intValue: Int, displayValue: String ->
                viewModel.temperatureGT = when (viewModel.getTemperatureScale()) {
                    // A Fahrenheit pick is converted back without rounding, so 51 °F is stored as
                    // about 10.56 °C. Reopening the picker turns that back into 51 °F.
                    TemperatureScale.CELSIUS -> intValue.toFloat()
                    else -> (intValue.toFloat() - 32) * 5 / 9
                }
                temperatureAboveSwitch.value = displayValue
            }
        }
    }

    /**
     * The minimum is the fixed lower limit for the scale, and the maximum is one below the
     * above-threshold. Example in Celsius: temperatureGT 30 and temperatureLT 35 give a maximum of
     * 29. The value is lowered to 29, and the index is 29 − (−10) = 39.
     */
    fun showTemperatureLTPicker() {
        if (!temperatureBelowSwitch.isChecked()) {
            return
        }
        val scale = viewModel.getTemperatureScale()
        val minTemp = when (scale) {
            TemperatureScale.CELSIUS -> LOWER_LIMIT_OF_TEMPERATURE_CELSIUS
            else -> LOWER_LIMIT_OF_TEMPERATURE_FAHRENHEIT
        }.toInt()
        val maxTemp = when (scale) {
            TemperatureScale.CELSIUS -> viewModel.temperatureGT
            else -> viewModel.temperatureGT.toDouble().celsiusToFahrenheit().roundToInt().toFloat()
        }.toInt() - 1
        // The below-threshold stays one degree under the above-threshold, a stored value over it lowered to it.
        val requiredValue = when (scale) {
            TemperatureScale.CELSIUS -> viewModel.temperatureLT
            else -> viewModel.temperatureLT.toDouble().celsiusToFahrenheit().roundToInt().toFloat()
        }.toInt().coerceAtMost(maxTemp)
        pickerViewModel.minTemperature = minTemp
        pickerViewModel.maxTemperature = maxTemp
        pickerViewModel.selectedIndex = requiredValue - minTemp
        pickerViewModel.temperatureOptions
        pickerViewModel.temperatureScale = viewModel.getTemperatureScale()

        showBottomSheetDialog<TemperaturePicker, ThermoPickerViewModel> { vm ->
            vm.onValueSelected = { intValue: Int, displayValue: String ->
                viewModel.temperatureLT = when (viewModel.getTemperatureScale()) {
                    TemperatureScale.CELSIUS -> intValue.toFloat()
                    else -> (intValue.toFloat() - 32) * 5 / 9
                }
                temperatureBelowSwitch.value = displayValue
            }
        }
    }

    /**
     * Humidity is a percentage in both scales, so no conversion is needed. Example: humidityLT 30
     * gives a minimum of 31. A stored humidityGT of 25 is raised to 31, so the index is 0.
     */
    fun showHumidityGTPicker() {
        if (!humidAboveSwitch.isChecked()) {
            return
        }
        val minHumidity = viewModel.humidityLT + 1
        val maxHumidity = UPPER_LIMIT_OF_HUMIDITY
        val requiredValue = viewModel.humidityGT.coerceAtLeast(minHumidity)
        pickerViewModel.minPercent = minHumidity.toInt()
        pickerViewModel.maxPercent = maxHumidity.toInt()
        pickerViewModel.selectedIndex = requiredValue.toInt() - minHumidity.toInt()
        pickerViewModel.percentOptions

        showBottomSheetDialog<HumidityPicker, ThermoPickerViewModel> { vm ->
            vm.onValueSelected = { intValue: Int, displayValue: String ->
                viewModel.humidityGT = intValue.toFloat()
                humidAboveSwitch.value = displayValue
            }
        }
    }

    /**
     * The range is 0 up to one below humidityGT. With humidityGT 70 the maximum is 69, so a
     * humidityLT of 40 sits at index 40.
     */
    fun showHumidityLTPicker() {
        if (!humidBelowSwitch.isChecked()) {
            return
        }
        val minHumidity = 0
        val maxHumidity = viewModel.humidityGT - 1
        val requiredValue = viewModel.humidityLT.coerceAtMost(maxHumidity)
        pickerViewModel.minPercent = minHumidity
        pickerViewModel.maxPercent = maxHumidity.toInt()
        pickerViewModel.selectedIndex = requiredValue.toInt() - minHumidity
        pickerViewModel.percentOptions

        showBottomSheetDialog<HumidityPicker, ThermoPickerViewModel> { vm ->
            vm.onValueSelected = { intValue: Int, displayValue: String ->
                viewModel.humidityLT = intValue.toFloat()
                humidBelowSwitch.value = displayValue
            }
        }
    }

    override val requiresHostUuid: Boolean = false

    companion object {
        const val UNSET = 0
        /**
         * The dialog and the settings screen use separate request codes. Only the settings return
         * is handled here; any other code is passed to the superclass.
         */
        private const val REQUEST_CODE_DISPLAY_PERMISSION_DIALOG = 1
        private const val REQUEST_CODE_NOTIFICATION_SETTINGS = 2
        /**
         * 50 °C converts to exactly 122 °F (50 × 9 / 5 + 32), so both scales share the same
         * ceiling.
         */
        private const val UPPER_LIMIT_OF_TEMPERATURE_CELSIUS = 50.0f
        private const val UPPER_LIMIT_OF_TEMPERATURE_FAHRENHEIT = 122.0f
        // The picker's own range (ThermoPickerViewModel): -10 to 50 °C, 14 to 122 °F, 0 to 100 %.
        private const val LOWER_LIMIT_OF_TEMPERATURE_CELSIUS = -10.0f
        /**
         * −10 °C converts to exactly 14 °F, matching the Celsius floor.
         */
        private const val LOWER_LIMIT_OF_TEMPERATURE_FAHRENHEIT = 14.0f
        private const val UPPER_LIMIT_OF_HUMIDITY = 100.0f
    }
}
