/*
 * Holds the automatic water heating mode to request for an ECOCUTE device as an ECN control
 * config, with one shared instance per mode in the companion for callers that need a fixed mode.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.ecocute

import com.squareup.moshi.JsonClass

import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.EcnControlConfig

@JsonClass(generateAdapter = true)
class NDEcocuteControlConfig(val autoWaterHeatingMode: NDEcocuteControls.WaterHeatingMode) :
    EcnControlConfig() {
    companion object {
        val AUTO = NDEcocuteControlConfig(NDEcocuteControls.WaterHeatingMode.Auto)

        val MANUAL_ON = NDEcocuteControlConfig(NDEcocuteControls.WaterHeatingMode.ManualOn)

        val MANUAL_OFF = NDEcocuteControlConfig(NDEcocuteControls.WaterHeatingMode.ManualOff)
    }
}
