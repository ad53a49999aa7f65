/*
 * Binds one switch to the view model's controlEnabled flag. The switch first shows the in-memory
 * value, then the loaded attribute replaces it. Each toggle writes back to the flag, which the
 * view model saves later.
 */
package io.mirilin.ecogenie.ui.devicesettings.notification.ecncontrolerror

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.viewModels
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.ui.devicesettings.base.BaseSettingsFragment
import io.mirilin.product.ecogenie.services.appsetting.model.v1.ExtraAttribute

class EcnControlErrorSettingFragment : BaseSettingsFragment<ExtraAttribute, EcnControlErrorSettingViewModel>() {
    override val layoutResId: Int? = R.layout.fragment_ecn_control_error
    override val menuResId: Int? = R.menu.device_setting_options

    override val requiresHostUuid = false

    override val viewModel: EcnControlErrorSettingViewModel by viewModels()

    /**
     * Setting isChecked here fires the change listener when the state changes, so the loaded value
     * also lands in controlEnabled.
     */
    override fun onDataLoaded(data: ExtraAttribute) {
        data.let {
            requireView().findViewById<SwitchCompat>(R.id.functionSwitch)
                .isChecked = it.value.toBoolean()
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        // This is set before the listener is attached, so restoring the value doesn't echo back
        // into the view model.
        requireView().findViewById<SwitchCompat>(R.id.functionSwitch)
            .isChecked = viewModel.controlEnabled

        requireView()
            .findViewById<SwitchCompat>(R.id.functionSwitch)
            .setOnCheckedChangeListener { _, isChecked ->
                viewModel.controlEnabled = isChecked
            }

        super.onViewCreated(view, savedInstanceState)
    }
}
