/*
 * Sends the CHARGE storage battery control command through the view's view model each time this
 * no-argument callback is invoked.
 */
package io.mirilin.ecogenie.ui.main.device.controlmenu.stgbattery

import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.battery.NDStgBatteryControlConfig

internal class ChargeModeAction(private val view: StgBatteryControlMenuView) :
    Function0<Unit> {
    override operator fun invoke() {
        view.viewModel.execControl(NDStgBatteryControlConfig.CHARGE)
    }
}
