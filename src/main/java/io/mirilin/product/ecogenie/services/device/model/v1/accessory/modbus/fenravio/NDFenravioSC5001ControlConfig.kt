/*
 * Wraps a single battery operation mode as a control configuration payload, with shared BACKUP and
 * RESIDENTIAL instances so callers need not build a new one for each use.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.fenravio

import com.squareup.moshi.JsonClass

import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.EcnControlConfig

@JsonClass(generateAdapter = true)
class NDFenravioSC5001ControlConfig(val batteryOperationMode: NDFenravioSC5001Controls.OperationMode) :
    EcnControlConfig() {

    companion object {
        val BACKUP = NDFenravioSC5001ControlConfig(NDFenravioSC5001Controls.OperationMode.BACKUP)
        val RESIDENTIAL = NDFenravioSC5001ControlConfig(NDFenravioSC5001Controls.OperationMode.RESIDENTIAL)
    }
}
