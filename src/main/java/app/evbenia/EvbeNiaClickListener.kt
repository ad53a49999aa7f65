/*
 * Handles a click on an EvbeNia menu control: mode 0 steps the view model's operation mode back
 * one entry in supportModeList, wrapping around, then posts that mode's capability config and sets
 * air flow to Level1 when it is manual; any other mode advances the air flow state.
 */
package app.evbenia

import android.view.View
import io.mirilin.ecogenie.ui.main.device.controlmenu.beep.EvbeNiaMenuViewModel
import io.mirilin.ecogenie.ui.main.device.controlmenu.beep.EvbeNiaViewMenu
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.bledevice.beep.Capability
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.bledevice.beep.NDBeepControls

class EvbeNiaClickListener(val menu : EvbeNiaViewMenu, val mode: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                val vm = menu.viewModel as EvbeNiaMenuViewModel
                // Step back one supported mode, wrapping around; the first mode is the fallback
                val nextMode =
                    vm.operationModeState.value?.let {
                        // With three modes and the current one at index 0, (0 - 1 + 3) % 3 gives
                        // 2, the last mode; adding size keeps the index non-negative.
                        vm.supportModeList[(vm.supportModeList.indexOf(it) - 1 + vm.supportModeList.size) % vm.supportModeList.size]
                    } ?: vm.supportModeList[0]

                // With no current mode, the first mode's config is still posted but
                // operationModeState stays empty.
                if (vm.operationModeState.value != null)
                    vm.operationModeState.postValue(nextMode)

                val nextCap: Capability.Config =
                    vm.capability.modeCapability(nextMode)
                vm.configState.postValue(nextCap)

                if (nextCap.airFlow && !nextCap.autoAirFlow)
                    vm.airFlowState.postValue(NDBeepControls.AirFlowRate.Level1)
            }
            else -> {
                val vm = menu.viewModel as EvbeNiaMenuViewModel
                // Nothing changes when airFlowState has no value; a known operation mode lets next
                // know whether that mode's air flow is automatic.
                vm.airFlowState.value?.let {
                    vm.operationModeState.value?.run {
                        val autoMode = vm.capability.modeCapability(this).autoAirFlow
                        vm.airFlowState.postValue(it.next(autoMode))
                    }?: vm.airFlowState.postValue(it.next())
                }
            }
        }
    }
}
