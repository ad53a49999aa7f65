/*
 * Wraps one OperationMode as a control command for the charger, with shared presets for the common
 * modes.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.selrero

import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.EcnControlConfig
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class NDEVChargerControlConfig(val operationMode: NDEVChargerControls.OperationMode) : EcnControlConfig() {
    companion object {
        /**
         * Each preset is a single shared instance created once in the companion.
         */
        val CHARGE = NDEVChargerControlConfig(NDEVChargerControls.OperationMode.CHARGING)
        val DISCHARGE = NDEVChargerControlConfig(NDEVChargerControls.OperationMode.DISCHARGING)
        val STANDBY = NDEVChargerControlConfig(NDEVChargerControls.OperationMode.STANDBY)
        /**
         * STOP sends IDLE, not a separate stop mode.
         */
        val STOP = NDEVChargerControlConfig(NDEVChargerControls.OperationMode.IDLE)
    }
}
