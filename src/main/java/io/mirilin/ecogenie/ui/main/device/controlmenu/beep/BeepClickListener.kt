/*
 * Handles two taps on the beep control menu, picked by the integer code given at construction.
 * Code 0 steps the fan rate down one level by posting to the view model's air flow state. Any
 * other code dismisses the menu and then sends a full config built from the view model's current
 * values, filling any gap with a default.
 */
package io.mirilin.ecogenie.ui.main.device.controlmenu.beep

import android.view.View
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.bledevice.beep.NDEvbeNiaConfig
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.bledevice.beep.NDBeepControls

class BeepClickListener(
    private val menu: EvbeNiaViewMenu,
    private val clickType: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (clickType) {
            // Fan speed down, honouring the current mode's auto air flow support
            0 -> {
                val vm = menu.viewModel
                // With no current air flow value the tap does nothing.
                val fanRate = vm.airFlow.value ?: return
                val operationMode = vm.operationMode.value

                // With no operation mode yet, prev is called without a mode's auto air flow flag.
                if (operationMode == null) {
                    vm.airFlowState.postValue(fanRate.prev())
                } else {
                    val autoAirFlow = vm.capability.modeCapability(operationMode).autoAirFlow
                    vm.airFlowState.postValue(fanRate.prev(autoAirFlow))
                }
            }

            else -> {
                menu.dismiss {
                    val vm = menu.viewModel
                    val operationStatus = NDBeepControls.OperationStatus.ON
                    // This needs onDashboardInfoChanged to have filled supportModeList with at
                    // least one mode; otherwise this access throws.
                    val defaultMode = vm.supportModeList[0]
                    val operationMode = vm.operationMode.value ?: defaultMode
                    // Defaults to 25, the same fallback the view model uses before clamping.
                    val temperatureSetting = vm.temperatureSetting.value ?: 25
                    val airFlow = vm.airFlow.value ?: NDBeepControls.AirFlowRate.Level2

                    // The temperature is sent as a string, for example 25 becomes "25".
                    vm.execControl(
                        NDEvbeNiaConfig(
                            operationStatus,
                            operationMode,
                            temperatureSetting.toString(),
                            airFlow
                        )
                    )
                }
            }
        }
    }
}
