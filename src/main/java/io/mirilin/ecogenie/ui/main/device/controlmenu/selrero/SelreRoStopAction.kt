/*
 * A function object that, when invoked, asks the given menu view's view model to execute the STOP
 * control.
 */
package io.mirilin.ecogenie.ui.main.device.controlmenu.selrero

import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.selrero.NDEVChargerControlConfig

class SelreRoStopAction(
    private val outerView: SelreRoControlMenuView
) : () -> Unit {
    override fun invoke() {
        outerView.viewModel.execControl(NDEVChargerControlConfig.STOP)
    }
}
