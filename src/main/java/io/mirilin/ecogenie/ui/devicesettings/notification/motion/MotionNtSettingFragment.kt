/*
 * Edits a motion notification rule. bindArguments first checks that the app may post
 * notifications; if not, a dialog sends the user to system settings (re-checked on return through
 * request code 2) or closes the activity, and otherwise the base class's binding runs. Loaded rule
 * data fills the one switch cell with a sensitivity title and an unmuted state. Tapping the cell
 * opens a bottom-sheet picker that writes the choice into the view model and the cell label, and
 * reading isSaveEnabled copies the switch state into viewModel.muted.
 */
package io.mirilin.ecogenie.ui.devicesettings.notification.motion

import io.mirilin.ecogenie.architecture.ui.fragment.showBottomSheetDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.viewModels
import io.mirilin.ecogenie.architecture.ui.dialog.DialogConfig
import io.mirilin.ecogenie.architecture.ui.dialog.NDDialog
import io.mirilin.ecogenie.feneecohome.R
import app.settings.openNotificationSettings
import io.mirilin.ecogenie.ui.component.SwitchItemCellView
import io.mirilin.ecogenie.ui.devicesettings.base.BaseSettingsFragment
import io.mirilin.product.ecogenie.services.notification.model.v1.NotificationRule

class MotionNtSettingFragment : BaseSettingsFragment<NotificationRule, MotionRuleSettingViewModel>() {
    override val menuResId: Int
        get() = R.menu.device_setting_options
    override val layoutResId: Int
        get() = R.layout.fragment_motion_rules

    override val viewModel: MotionRuleSettingViewModel by viewModels()

    private val sensitivityViewModel: SensitivityPickerViewModel by viewModels()

    /**
     * This getter has a side effect: every read sets muted from the switch (checked means not
     * muted), and it always returns true.
     */
    override val isSaveEnabled: Boolean
        get() {
            viewModel.muted = !requireView().findViewById<SwitchItemCellView>(R.id.motionSensitivitySwitch).isChecked()
            return true
        }

    override val requiresHostUuid = false

    override fun bindArguments() {
        // Cancel finishes the whole host activity, so the screen never opens without notification
        // permission.
        if (!NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()) {
            showActionDialog(
                1,
                NDDialog.Type.HORIZONTAL_ACTION,
                getString(R.string.signup_enable_notification),
                getString(R.string.signup_ask_notification_permission),
                DialogConfig.ActionConfig(getString(R.string.signup_settings)).apply {
                    // Request code 2 matches the branch in onActivityResult, which runs this check
                    // again when the user comes back.
                    onClick = { _, _, _ -> openNotificationSettings(this@MotionNtSettingFragment, 2) }
                },
                DialogConfig.ActionConfig(getString(R.string.alert_action_cancel)).apply {
                    onClick = { _, _, _ -> activity?.finish() }
                }
            )
        } else {
            super.bindArguments()
        }
    }

    override fun onDataLoaded(data: NotificationRule) {
        val motion = data.motion

        // A rule with no motion entry shows an empty label and a switch that is off.
        if (motion == null) {
            requireView().findViewById<SwitchItemCellView>(R.id.motionSensitivitySwitch).value = ""
            requireView().findViewById<SwitchItemCellView>(R.id.motionSensitivitySwitch).setChecked(false)
        } else {
            // The stored sensitivity value is mapped through Sensitivity.fromValue to get its
            // title. The switch is on when motion.mute is false.
            requireView().findViewById<SwitchItemCellView>(R.id.motionSensitivitySwitch).value = getString(Sensitivity.fromValue(motion.sensitivity).titleResId)
            requireView().findViewById<SwitchItemCellView>(R.id.motionSensitivitySwitch).setChecked(!motion.mute)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Back from the system notification settings: check the permission again
            2 -> bindArguments()
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<SwitchItemCellView>(R.id.motionSensitivitySwitch).setOnClickListener { showSensitivityPicker() }
    }

    fun showSensitivityPicker() {
        // indexOfFirst gives -1 when no enum value matches, and then selectedIndex keeps whatever
        // value it had before.
        val index = Sensitivity.values().indexOfFirst { it.value == viewModel.sensitivity.value }
        if (index >= 0) {
            sensitivityViewModel.selectedIndex = index
        }

        // The selection updates the sensitivity and the label only; the switch's checked state
        // stays as it was.
        showBottomSheetDialog<SensitivityPicker, SensitivityPickerViewModel> { vm ->
            vm.onSelectedListener = {
                viewModel.sensitivity = it
                requireView().findViewById<SwitchItemCellView>(R.id.motionSensitivitySwitch).value = getString(it.titleResId)
            }
        }
    }
}
