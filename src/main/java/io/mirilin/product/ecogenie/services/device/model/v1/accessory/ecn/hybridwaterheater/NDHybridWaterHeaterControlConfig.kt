/*
 * Wraps one PV generation mode as an ECN control configuration, so a request to switch the hybrid
 * water heater's mode can be built from one value. The companion holds one shared, ready-made
 * configuration for each selectable mode.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.hybridwaterheater

import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.EcnControlConfig

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class NDHybridWaterHeaterControlConfig(
        val pvGenerationMode: NDHybridEcocuteControls.PVGenerationMode
) : EcnControlConfig() {
    /**
     * Presets exist for four modes only. UNKNOWN has no preset, so a config carrying it has to be
     * built explicitly with the constructor.
     */
    companion object {
        val MODE_OFF = NDHybridWaterHeaterControlConfig(
                pvGenerationMode = NDHybridEcocuteControls.PVGenerationMode.MODE_OFF,
        )
        val HOUSEHOLD_CONSUMPTION = NDHybridWaterHeaterControlConfig(
                pvGenerationMode = NDHybridEcocuteControls.PVGenerationMode.HOUSEHOLD_CONSUMPTION,
        )
        val PRIORITIZING_ELECTRICITY = NDHybridWaterHeaterControlConfig(
                pvGenerationMode = NDHybridEcocuteControls.PVGenerationMode.PRIORITIZING_ELECTRICITY,
        )
        val ECONOMIC = NDHybridWaterHeaterControlConfig(
                pvGenerationMode = NDHybridEcocuteControls.PVGenerationMode.ECONOMIC,
        )
    }
}
