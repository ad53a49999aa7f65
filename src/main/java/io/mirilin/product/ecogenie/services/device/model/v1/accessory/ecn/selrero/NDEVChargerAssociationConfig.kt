/*
 * Builds the association request for an EV charger: callers supply an optional name, the gateway
 * UUID and attributes, while model and service are pinned to EV_CHARGER and ECN.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.selrero

import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.NDEcnDeviceAssociationConfig
import io.mirilin.product.ecogenie.services.device.model.v1.enums.ConfigService
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class NDEVChargerAssociationConfig(name: String? = null, gatewayUuid: String, attributes: NDEcnDeviceAssociationConfig.ECNDeviceAssociationAttrs)
    : NDEcnDeviceAssociationConfig(name, NDDeviceModel.EV_CHARGER, ConfigService.ECN, gatewayUuid, attributes)
