/*
 * Describes how an air conditioner is associated with an ECN gateway. It always supplies
 * AIR_CONDITIONER as the model and ConfigService.ECN as the service to the parent.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.aircon

import com.squareup.moshi.JsonClass
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.NDEcnDeviceAssociationConfig
import io.mirilin.product.ecogenie.services.device.model.v1.enums.ConfigService
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel

/**
 * name is the only parameter with a default (null); gatewayUuid and attributes must always be
 * given.
 */
@JsonClass(generateAdapter = true)
class NDAirConAssociationConfig(
    name: String? = null,
    gatewayUuid: String,
    attributes: NDEcnDeviceAssociationConfig.ECNDeviceAssociationAttrs
) : NDEcnDeviceAssociationConfig(name, NDDeviceModel.AIR_CONDITIONER, ConfigService.ECN, gatewayUuid, attributes)
