/*
 * Supplies the icon for the charger control menu and keeps the dischargeVisible flag that the menu
 * view reads, recomputing it in onDashboardInfoChanged.
 */
package io.mirilin.ecogenie.ui.main.device.controlmenu.selrero

import android.app.Application
import androidx.annotation.DrawableRes
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.ui.main.device.controlmenu.DeviceControlMenuViewModel
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDDeviceDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.selrero.NDEVChargerDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.selrero.NDEVChargerControlConfig
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel

class SelreRoControlMenuViewModel(application: Application) :
    DeviceControlMenuViewModel<NDEVChargerDashboardInfo, NDEVChargerControlConfig>(application) {

    /**
     * Starts true, so the discharge button shows if no dashboard info has arrived before the menu
     * is built.
     */
    var dischargeVisible = true

    @get:DrawableRes
    override val controlIconRes: Int get() = R.drawable.ic_selrero_control

    override fun onDashboardInfoChanged(info: NDEVChargerDashboardInfo?) {
        // A null info or any model other than EV_CHARGER gives false; for example, info.model
        // equal to EV_CHARGER gives true.
        dischargeVisible = info?.model == NDDeviceModel.EV_CHARGER
    }
}
