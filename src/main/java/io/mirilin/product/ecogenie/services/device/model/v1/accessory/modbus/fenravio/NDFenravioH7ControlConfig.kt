/*
 * Pairs an EcnControlConfig with one Fenravio H7 battery operation mode.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.fenravio

import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.EcnControlConfig

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class NDFenravioH7ControlConfig(
    val batteryOperationMode: NDFenravioH7Controls.OperationMode,
) : EcnControlConfig() {
    /**
     * Ready-made configs, one for each OperationMode value, so callers can reuse a shared instance
     * instead of building a new one for each mode.
     */
    companion object {
        val BACKUP = NDFenravioH7ControlConfig(NDFenravioH7Controls.OperationMode.BACKUP)
        val SAVING_AC = NDFenravioH7ControlConfig(NDFenravioH7Controls.OperationMode.SAVING_AC)
        val TOU = NDFenravioH7ControlConfig(NDFenravioH7Controls.OperationMode.TOU)
        val REMOTE_CONTROL = NDFenravioH7ControlConfig(NDFenravioH7Controls.OperationMode.REMOTE_CONTROL)
    }
}
