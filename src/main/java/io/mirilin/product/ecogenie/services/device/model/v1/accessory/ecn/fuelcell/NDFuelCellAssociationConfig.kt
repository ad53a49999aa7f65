/*
 * Defines the association settings for a fuel cell. It passes FUEL_CELL and ConfigService.ECN to
 * the base config as its model and service, and leaves the optional name, the gateway UUID and the
 * attributes to the caller.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.fuelcell

import com.squareup.moshi.JsonClass
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.NDEcnDeviceAssociationConfig
import io.mirilin.product.ecogenie.services.device.model.v1.enums.ConfigService
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel

@JsonClass(generateAdapter = true)
class NDFuelCellAssociationConfig(
    name: String? = null,
    gatewayUuid: String,
    attributes: NDEcnDeviceAssociationConfig.ECNDeviceAssociationAttrs
) : NDEcnDeviceAssociationConfig(name, NDDeviceModel.FUEL_CELL, ConfigService.ECN, gatewayUuid, attributes)
