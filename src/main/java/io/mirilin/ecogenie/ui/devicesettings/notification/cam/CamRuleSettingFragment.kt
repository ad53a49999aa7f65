package io.mirilin.ecogenie.ui.devicesettings.notification.cam

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.ui.devicesettings.base.BaseSettingsFragment
import io.mirilin.ecogenie.ui.devicesettings.base.SettingBaseViewModel
import io.mirilin.product.ecogenie.services.notification.model.v1.Rule
import kotlinx.android.synthetic.main.fragment_cam_rules.*
import kotlinx.coroutines.launch

class CamRuleSettingFragment : BaseSettingsFragment() {

    private val viewModel by viewModels<CamRuleSettingViewModel>()
    override fun getViewModel(): SettingBaseViewModel = viewModel
    override fun getLayoutResId(): Int = R.layout.fragment_cam_rules
    override fun getMenuResId(): Int = R.menu.device_setting_options
    override fun requiresHostUuid(): Boolean = true
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every toggle launches a separate save in the fragment's lifecycle scope, so a pending
        // save is cancelled if the fragment is destroyed.
        functionSwitch.setOnCheckedChangeListener { _, isChecked ->
            lifecycleScope.launch { viewModel.configureSetSetting(isChecked) }
        }
    }

    override fun onDataLoaded(data: Any?) {
        // A null result means no camera rule exists for this device yet.
        val rule = data as Rule.CameraRule?
        // No rule yet means notifications are not muted
        setSwitchStatus(if (rule != null) !rule.mute else true)
    }

    private fun setSwitchStatus(checkStatus: Boolean) {
        functionSwitch.isChecked = checkStatus
    }
}
