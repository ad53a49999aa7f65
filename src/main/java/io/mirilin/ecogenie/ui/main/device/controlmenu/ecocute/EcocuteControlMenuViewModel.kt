/*
 * Supplies the icon for this device's control menu and a dashboard hook, while execControl comes
 * from the generic DeviceControlMenuViewModel base.
 */
package io.mirilin.ecogenie.ui.main.device.controlmenu.ecocute

import android.app.Application
import androidx.annotation.DrawableRes
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.ui.main.device.controlmenu.DeviceControlMenuViewModel
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDDeviceDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.ecocute.NDEcocuteDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.ecocute.NDEcocuteControlConfig

class EcocuteControlMenuViewModel(application: Application) :
    DeviceControlMenuViewModel<NDEcocuteDashboardInfo, NDEcocuteControlConfig>(application) {

    @get:DrawableRes
    override val controlIconRes: Int get() = R.drawable.ic_ecocute_control

    /**
     * Dashboard updates, including a null info, are ignored, so nothing in this menu depends on
     * device state.
     */
    override fun onDashboardInfoChanged(info: NDEcocuteDashboardInfo?) {
    }
}
