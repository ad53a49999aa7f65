/*
 * Gives the SC5001 control menu the same icon as the H7 menu and fixes its dashboard info and
 * control value types, listed here in the reverse order from the view's.
 */
package io.mirilin.ecogenie.ui.main.device.detail.obrevel.battery.contromenu

import android.app.Application
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.ui.main.device.controlmenu.DeviceControlMenuViewModel
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.battery.NDStgBatteryDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.fenravio.NDFenravioSC5001ControlConfig

class SC5001BatteryControlMenuViewModel(application: Application): DeviceControlMenuViewModel<NDStgBatteryDashboardInfo, NDFenravioSC5001ControlConfig>(application) {
    override val controlIconRes: Int
        get() = R.drawable.ic_stgbattery_control

    /**
     * Every update, null included, is ignored.
     */
    override fun onDashboardInfoChanged(info: NDStgBatteryDashboardInfo?) {
    }
}
