package io.mirilin.ecogenie.ui.main.device.controlmenu.stgbattery

import android.app.Application
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.ui.main.device.controlmenu.DeviceControlMenuViewModel
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDDeviceDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.battery.NDStgBatteryDashboardInfo

class StgBatteryControlMenuViewModel(application: Application) :
    DeviceControlMenuViewModel(application) {

    /**
     * The cast throws ClassCastException for any other dashboard type, so this view model must
     * only receive StgBattery info.
     */
    override fun onDashboardInfo(info: NDDeviceDashboardInfo) {
        // Only checks the type; this menu shows nothing from the dashboard info.
        info as NDStgBatteryDashboardInfo
    }

    override fun getControlIconRes() = R.drawable.ic_stgbattery_control
}
