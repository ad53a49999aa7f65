/*
 * Holds the control settings for an air conditioner, each optional and mutable. Two shared presets
 * are provided that switch the unit on or off.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.aircon

import com.squareup.moshi.JsonClass
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDECNDeviceDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.EcnControlConfig

@JsonClass(generateAdapter = true)
class NDAirConControlConfig(
    var operationStatus: NDECNDeviceDashboardInfo.OperationStatus? = null,
    var operationMode: NDAirConControls.OperationMode? = null,
    var powerSavingOperation: NDAirConControls.PowerSavingMode? = null,
    var temperatureSetting: String? = null,
    var airFlow: NDAirConControls.AirFlowRate? = null,
) : EcnControlConfig() {
    companion object {
        /**
         * Each preset is a single shared object with var fields, so an edit to it is seen wherever
         * the preset is used. Every other field in the presets stays null.
         */
        val BASIC_ON = NDAirConControlConfig(operationStatus = NDECNDeviceDashboardInfo.OperationStatus.ON)
        val BASIC_OFF = NDAirConControlConfig(operationStatus = NDECNDeviceDashboardInfo.OperationStatus.OFF)
    }
}
