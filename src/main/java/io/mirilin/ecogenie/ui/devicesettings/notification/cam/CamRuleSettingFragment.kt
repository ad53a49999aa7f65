/*
 * Shows one switch for a camera's notification rule, checked when notifications are not muted. The
 * base settings fragment passes the loaded rule to onDataLoaded, which sets the switch. Each
 * toggle by the user calls the view model's configureSetSetting in a coroutine on the fragment's
 * lifecycle scope.
 */
package io.mirilin.ecogenie.ui.devicesettings.notification.cam

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.ui.devicesettings.base.BaseSettingsFragment
import androidx.appcompat.widget.SwitchCompat
import io.mirilin.product.ecogenie.services.notification.model.v1.Rule
import kotlinx.coroutines.launch

class CamRuleSettingFragment : BaseSettingsFragment<Rule.CameraRule?, CamRuleSettingViewModel>() {
    /**
     * Looked up on every access through requireView, so it works only while the fragment's view
     * exists.
     */
    private val functionSwitch get() = requireView().findViewById<SwitchCompat>(R.id.functionSwitch)

    override val viewModel by viewModels<CamRuleSettingViewModel>()
    override val layoutResId: Int? = R.layout.fragment_cam_rules
    override val menuResId: Int? = R.menu.device_setting_options
    override val requiresHostUuid: Boolean = false
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        functionSwitch.setOnCheckedChangeListener { _, isChecked ->
            lifecycleScope.launch { viewModel.configureSetSetting(isChecked) }
        }
    }

    /**
     * The switch shows the inverse of mute: mute true leaves it unchecked, and mute false checks
     * it.
     */
    override fun onDataLoaded(data: Rule.CameraRule?) {
        val rule: Rule.CameraRule? = data
        // No rule yet means notifications are not muted
        setSwitchStatus(if (rule != null) !rule.mute else true)
    }

    private fun setSwitchStatus(checkStatus: Boolean) {
        functionSwitch.isChecked = checkStatus
    }
}
