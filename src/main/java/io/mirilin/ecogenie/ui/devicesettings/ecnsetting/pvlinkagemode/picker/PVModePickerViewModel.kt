/*
 * Holds what the PV mode picker sheet reads: a fixed mode list, the starting index into it, and
 * the callback for the chosen mode.
 */
package io.mirilin.ecogenie.ui.devicesettings.ecnsetting.pvlinkagemode.picker

import androidx.lifecycle.ViewModel
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.hybridwaterheater.NDHybridEcocuteControls.PVGenerationMode

class PVModePickerViewModel : ViewModel() {
    /**
     * Index into modes; 0 starts the picker on MODE_OFF.
     */
    var selectedIndex: Int = 0
    var onSelected: ((PVGenerationMode) -> Unit)? = null
    val modes = listOf(
        PVGenerationMode.MODE_OFF,
        PVGenerationMode.HOUSEHOLD_CONSUMPTION,
        PVGenerationMode.PRIORITIZING_ELECTRICITY,
        PVGenerationMode.ECONOMIC
    )
}
