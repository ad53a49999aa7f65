/*
 * Supplies the storage battery control menu's view model, typed to battery dashboard info and
 * control configs. Its base handles execControl, and this class adds only an icon and a dashboard
 * callback that does nothing.
 */
package io.mirilin.ecogenie.ui.main.device.controlmenu.stgbattery

import android.app.Application
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.ui.main.device.controlmenu.DeviceControlMenuViewModel
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDDeviceDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.battery.NDStgBatteryDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.battery.NDStgBatteryControlConfig

class StgBatteryControlMenuViewModel(application: Application) :
    DeviceControlMenuViewModel<NDStgBatteryDashboardInfo, NDStgBatteryControlConfig>(application) {

    /**
     * Takes no action on any dashboard update, null included.
     */
    override fun onDashboardInfoChanged(info: NDStgBatteryDashboardInfo?) {
    }

    /**
     * Drawable the base class exposes as this control's icon.
     */
    override val controlIconRes: Int get() = R.drawable.ic_stgbattery_control
}
