/*
 * Holds an update request for a thermo accessory. Only name is required, since hostUuid and
 * attributes have defaults. When attributes are given, they carry the required temperature scale
 * to set.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.bledevice.thermo

import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDAccessoryUpdateConfig
import io.mirilin.product.ecogenie.services.device.model.v1.enums.TemperatureScale
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class NDThermoUpdateConfig(
    name: String,
    hostUuid: String = "",
    attributes: UpdateAttributes? = null
) : NDAccessoryUpdateConfig<NDThermoUpdateConfig.UpdateAttributes>(name, hostUuid, attributes) {

    @JsonClass(generateAdapter = true)
    class UpdateAttributes(val temperatureScale: TemperatureScale)
}
