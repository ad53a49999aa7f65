/*
 * Shows and edits one smart-meter notification rule: an on/off switch, plus a choice between an
 * ampere and a watt threshold, each with its current value. onViewCreated first fills the views
 * from the view model's fields and wires the listeners, and onDataLoaded later overwrites them
 * from the loaded rule. Tapping a threshold button unchecks the other one, stores the selection in
 * the view model and opens a bottom-sheet picker. The picked value is written back to the view
 * model and to its label. Views are reached through findViewCached, whose cache lasts only as long
 * as the fragment's view.
 */
package io.mirilin.ecogenie.ui.devicesettings.notification.smartmeter

import io.mirilin.ecogenie.architecture.ui.fragment.showBottomSheetDialog
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.ui.devicesettings.base.BaseSettingsFragment
import io.mirilin.ecogenie.ui.devicesettings.notification.smartmeter.picker.AmperePicker
import io.mirilin.ecogenie.ui.devicesettings.notification.smartmeter.picker.AmperePickerViewModel
import io.mirilin.ecogenie.ui.devicesettings.notification.smartmeter.picker.WattPicker
import io.mirilin.ecogenie.ui.devicesettings.notification.smartmeter.picker.WattPickerViewModel
import io.mirilin.product.ecogenie.services.notification.model.v1.ElecRuleSelection
import io.mirilin.product.ecogenie.services.notification.model.v1.NotificationRule
import utils.formatNumber

/**
 * Labels join the value and a unit letter, so an ampere of 30 shows as "30A".
 */
@SuppressLint("SetTextI18n")
class SMeterRuleSettingFragment: BaseSettingsFragment<NotificationRule, SMeterRuleSettingViewModel>() {

    /**
     * Maps layout ids to views already found. It is emptied in onDestroyView so that a recreated
     * view never gets views from the previous one.
     */
    private val viewCache = LinkedHashMap<Int, View>()

    override val layoutResId: Int?
        get() = R.layout.fragment_smeter_rules

    override val menuResId: Int?
        get() = R.menu.device_setting_options

    override val requiresHostUuid: Boolean
        get() = false

    override val viewModel: SMeterRuleSettingViewModel by viewModels()

    /**
     * Does nothing when the rule has no instanceElectricity. The switch shows the opposite of
     * mute, and the settings group is hidden while muted.
     */
    override fun onDataLoaded(data: NotificationRule) {
        data.instanceElectricity?.let { info ->
            findViewCached<SwitchCompat>(R.id.functionSwitch).isChecked = !info.mute
            findViewCached<ConstraintLayout>(R.id.settingsGroup).visibility =
                if (info.mute) View.GONE else View.VISIBLE
            with(info) {
                findViewCached<AppCompatRadioButton>(R.id.ampButton)
                    .isChecked = selection == ElecRuleSelection.AMPERE
                findViewCached<AppCompatRadioButton>(R.id.wattButton)
                    .isChecked = selection == ElecRuleSelection.WATT
                findViewCached<TextView>(R.id.ampValue).text = "${amp}A"
                findViewCached<TextView>(R.id.wattValue).text = "${formatNumber(watt)}W"
                // Each value label is enabled only while its own button is checked, so the label
                // of the unselected unit appears disabled.
                findViewCached<TextView>(R.id.ampValue).isEnabled = findViewCached<AppCompatRadioButton>(
                    R.id.ampButton).isChecked
                findViewCached<TextView>(R.id.wattValue).isEnabled = findViewCached<AppCompatRadioButton>(
                    R.id.wattButton).isChecked
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The switch shows the inverse of viewModel.enabled, and the listener below writes the
        // inverse of the new switch state back, so both directions use the same mapping.
        findViewCached<SwitchCompat>(R.id.functionSwitch).isChecked = !viewModel.enabled
        findViewCached<ConstraintLayout>(R.id.settingsGroup).visibility =
            if (viewModel.enabled) View.GONE else View.VISIBLE
        findViewCached<SwitchCompat>(R.id.functionSwitch).setOnCheckedChangeListener { _, isChecked ->
            viewModel.enabled = !isChecked
        }
        with(viewModel) {
            findViewCached<TextView>(R.id.ampValue).text = "${ampere}A"
            findViewCached<AppCompatRadioButton>(R.id.ampButton)
                .isChecked = viewModel.selection == ElecRuleSelection.AMPERE
            findViewCached<TextView>(R.id.ampValue).isEnabled = findViewCached<AppCompatRadioButton>(
                R.id.ampButton).isChecked
            // A click opens the ampere picker. The checked listener only keeps the label's enabled
            // state in step with the button, including when showWattPicker unchecks it in code.
            findViewCached<AppCompatRadioButton>(R.id.ampButton)
                .setOnClickListener { showAmpPicker() }
            findViewCached<AppCompatRadioButton>(R.id.ampButton)
                .setOnCheckedChangeListener { _, isChecked ->
                findViewCached<TextView>(R.id.ampValue).isEnabled = isChecked
            }
            findViewCached<AppCompatRadioButton>(R.id.wattButton)
                .isChecked = viewModel.selection == ElecRuleSelection.WATT
            findViewCached<TextView>(R.id.wattValue).text = "${formatNumber(watt)}W"
            findViewCached<TextView>(R.id.wattValue).isEnabled = findViewCached<AppCompatRadioButton>(
                R.id.wattButton).isChecked
            findViewCached<AppCompatRadioButton>(R.id.wattButton)
                .setOnClickListener { showWattPicker() }
            findViewCached<AppCompatRadioButton>(R.id.wattButton)
                .setOnCheckedChangeListener { _, isChecked ->
                findViewCached<TextView>(R.id.wattValue).isEnabled = isChecked
            }
        }
    }

    private fun showWattPicker() {
        // Unchecking the other button here keeps only one unit checked, and its checked listener
        // then disables that unit's label. The selection is stored before the picker opens, so it
        // stays even if no value is picked.
        findViewCached<AppCompatRadioButton>(R.id.ampButton).isChecked = false
        viewModel.selection = ElecRuleSelection.WATT
        showBottomSheetDialog<WattPicker, WattPickerViewModel> { vm ->
            // Start at the current value, or at the first one when it is not offered
            var index = vm.values.indexOf(viewModel.watt)
            if (index < 0) index = 0
            vm.selectedValue = index
            vm.values[index]
            // The pick goes to the view model and is shown at once, formatted the same way as in
            // onViewCreated.
            vm.onSelected = { value ->
                viewModel.watt = value
                findViewCached<TextView>(R.id.wattValue).text = "${formatNumber(value)}W"
            }
        }
    }

    /**
     * Works like showWattPicker but for the ampere unit, and shows the value unformatted followed
     * by "A".
     */
    fun showAmpPicker() {
        findViewCached<AppCompatRadioButton>(R.id.wattButton).isChecked = false
        viewModel.selection = ElecRuleSelection.AMPERE
        showBottomSheetDialog<AmperePicker, AmperePickerViewModel> { vm ->
            // Start at the current value, or at the first one when it is not offered
            var index = vm.values.indexOf(viewModel.ampere)
            if (index < 0) index = 0
            vm.selectedValue = index
            vm.values[index]
            vm.onSelected = { value ->
                viewModel.ampere = value
                findViewCached<TextView>(R.id.ampValue).text = "${value}A"
            }
        }
    }

    // Looks up a view of the current layout and keeps it until the view is destroyed
    @Suppress("UNCHECKED_CAST")
    private fun <T : View> findViewCached(id: Int): T {
        // A cached view is returned directly. Otherwise the current fragment view is searched, and
        // only non-null results are cached, so a lookup made before the view exists is tried again
        // later.
        var cached = viewCache[id]
        if (cached == null) {
            cached = this.view?.findViewById<View>(id)
            if (cached != null) {
                viewCache[id] = cached
            }
        }
        return cached as T
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the cache is cleared here. Otherwise it would keep
        // the destroyed views and hand them out after a new view is created.
        viewCache.clear()
    }

}
