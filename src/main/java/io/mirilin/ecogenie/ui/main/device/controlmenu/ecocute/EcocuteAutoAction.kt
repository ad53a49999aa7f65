/*
 * A function object that, when invoked, asks the given menu view's view model to execute the AUTO
 * control.
 */
package io.mirilin.ecogenie.ui.main.device.controlmenu.ecocute

import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.ecocute.NDEcocuteControlConfig

class EcocuteAutoAction(
    private val outerView: EcocuteControlMenuView
) : () -> Unit {
    override fun invoke() {
        outerView.viewModel.execControl(NDEcocuteControlConfig.AUTO)
    }
}
