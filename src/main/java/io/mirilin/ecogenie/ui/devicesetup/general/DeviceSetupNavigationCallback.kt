package io.mirilin.ecogenie.ui.devicesetup.general

import androidx.navigation.NavController
import app.hilt.modellist.ActionBleModelListFragmentToGDPScanBleFragment
import app.ui.common.navigateDirectionIfAvailable
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel

/**
 * Where the generic BLE device setup goes once its model is chosen: the gateway-side BLE scan for
 * that model (then its name and the finish screen).
 */
object DeviceSetupNavigationCallback {
    @JvmStatic
    fun navigateToNextDestination(navController: NavController, model: NDDeviceModel) {
        navController.navigateDirectionIfAvailable(ActionBleModelListFragmentToGDPScanBleFragment(model))
    }
}
