/*
 * Shows one accessory's PV generation mode in a setting cell and lets the user change it through a
 * bottom-sheet picker. After the view is created, the cell opens the picker when tapped, and each
 * value from the view model's changes flow sets whether the menu icon is enabled. When data loads,
 * the cell's label comes from the view model's pending config rather than from the loaded data. A
 * choice in the picker relabels the cell at once and hands a new config to the view model.
 */
package io.mirilin.ecogenie.ui.devicesettings.ecnsetting.pvlinkagemode

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.ui.model.getModeLabel
import io.mirilin.ecogenie.architecture.ui.fragment.showBottomSheetDialog
import devicesettings.hilt.HiltBaseSettingsFragment
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.storage.db.data.AccessoryInfo
import io.mirilin.ecogenie.ui.component.SettingItemCellView
import io.mirilin.ecogenie.ui.devicesettings.ecnsetting.pvlinkagemode.picker.PVModePickerBottomSheet
import io.mirilin.ecogenie.ui.devicesettings.ecnsetting.pvlinkagemode.picker.PVModePickerViewModel
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.hybridwaterheater.NDHybridEcocuteControls
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.hybridwaterheater.NDHybridWaterHeaterControlConfig
import kotlinx.coroutines.launch

class PvLinkModeFragment : HiltBaseSettingsFragment<AccessoryInfo, PvLinkageModeViewModel>() {

    override val viewModel: PvLinkageModeViewModel by viewModels()

    override val layoutResId: Int? = R.layout.fragment_pv_linkage_mode
    override val menuResId: Int? = R.menu.device_setting_options
    override val requiresHostUuid = true

    /**
     * Assigned in onViewCreated; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var pvLinkageModeItem: SettingItemCellView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pvLinkageModeItem = view.findViewById(R.id.pvLinkageModeItem)
        pvLinkageModeItem.setOnClickListener {
            showModePicker(view)
        }
        // The view lifecycle scope cancels this collection when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.changes.collect {
                isMenuIconEnabled = it
            }
        }
    }

    /**
     * A null pendingConfig or an unlisted mode falls to "--"; while the fragment is detached,
     * context is null and so is the label.
     */
    override fun onDataLoaded(data: AccessoryInfo) {
        pvLinkageModeItem.primaryTextValue = (
            when (viewModel.pendingConfig?.pvGenerationMode) {
                NDHybridWaterHeaterControlConfig.MODE_OFF.pvGenerationMode -> context?.getString(R.string.mode_off)
                NDHybridWaterHeaterControlConfig.HOUSEHOLD_CONSUMPTION.pvGenerationMode -> context?.getString(R.string.mode_household_consumption)
                NDHybridWaterHeaterControlConfig.PRIORITIZING_ELECTRICITY.pvGenerationMode -> context?.getString(R.string.mode_prioritizing_elec_sales)
                NDHybridWaterHeaterControlConfig.ECONOMIC.pvGenerationMode -> context?.getString(R.string.mode_eco_efficiency)
                else -> "--"
            }
        )
    }

    fun showModePicker(view: View) {
        showBottomSheetDialog<PVModePickerBottomSheet, PVModePickerViewModel> { vm ->

            // Preselect the current mode, falling back to off when nothing is set
            val current = viewModel.pendingConfig?.pvGenerationMode
                ?: NDHybridEcocuteControls.PVGenerationMode.MODE_OFF

            // The first matching index wins; if no mode matches, selectedIndex keeps the picker's
            // own value.
            for (i in vm.modes.indices) {
                if (vm.modes[i] == current) {
                    vm.selectedIndex = i
                    break
                }
            }

            // Uses the clicked view's context, so the label does not depend on the fragment's
            // context.
            vm.onSelected = { mode ->
                pvLinkageModeItem.primaryTextValue = (mode.getModeLabel(view.context))
                viewModel.updateConfig(NDHybridWaterHeaterControlConfig(mode))
            }
        }
    }

}
