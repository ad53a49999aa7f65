/*
 * Builds the NavDirections for the two ways out of the device entry screen: each method wraps its
 * arguments in a generated action object that the caller hands to a NavController.
 */
package io.mirilin.ecogenie.ui.main.device.entry

import androidx.navigation.NavDirections
import app.navigation.deviceentry.ActionDeviceEntryToNavDeviceDetail
import app.navigation.deviceentry.ActionDeviceEntryToObreVelActivity
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel
import io.mirilin.product.ecogenie.services.device.model.v1.enums.TemperatureScale

/**
 * The navigation actions of the device entry screen, as the graph nav_bottom_tab_device declares
 * them.
 */
class DeviceEntryFragmentDirections private constructor() {
    /**
     * navToNavDeviceDetail passes temperatureScale before name, so the action's parameter order
     * differs from this method's. A caller that omits the scale gets CELSIUS.
     */
    companion object {
        /** needUpdate opens the detail's real-time page (showRealTime). */
        fun navToNavDeviceDetail(
            needUpdate: Boolean,
            model: NDDeviceModel,
            gatewayUuid: String?,
            deviceUuid: String,
            name: String,
            temperatureScale: TemperatureScale = TemperatureScale.CELSIUS,
        ): NavDirections = ActionDeviceEntryToNavDeviceDetail(needUpdate, model, gatewayUuid, deviceUuid, temperatureScale, name)

        fun navToObreVel(uuid: String, hostUuid: String?): NavDirections = ActionDeviceEntryToObreVelActivity(uuid, hostUuid)
    }
}
