/*
 * Describes associating a solar power device with a gateway: it passes NDDeviceModel.SOLAR_PW and
 * ConfigService.ECN to NDEcnDeviceAssociationConfig, leaving callers only the optional name,
 * gateway UUID and association attributes.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.solarpower

import com.squareup.moshi.JsonClass

import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.NDEcnDeviceAssociationConfig
import io.mirilin.product.ecogenie.services.device.model.v1.enums.ConfigService
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel

@JsonClass(generateAdapter = true)
class NDSolarPowerAssociationConfig(
    name: String? = null,
    gatewayUuid: String,
    attributes: NDEcnDeviceAssociationConfig.ECNDeviceAssociationAttrs,
) : NDEcnDeviceAssociationConfig(
    name,
    NDDeviceModel.SOLAR_PW,
    ConfigService.ECN,
    gatewayUuid,
    attributes
)
