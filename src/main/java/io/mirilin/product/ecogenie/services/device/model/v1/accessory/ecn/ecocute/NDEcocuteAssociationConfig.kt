/*
 * Describes the configuration used to associate an ECOCUTE device with a gateway, pinning model to
 * ECOCUTE and service to ECN while the caller supplies the gateway UUID, attributes and an
 * optional name.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.ecocute

import com.squareup.moshi.JsonClass

import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.NDEcnDeviceAssociationConfig
import io.mirilin.product.ecogenie.services.device.model.v1.enums.ConfigService
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel

@JsonClass(generateAdapter = true)
class NDEcocuteAssociationConfig(
    name: String? = null,
    gatewayUuid: String,
    attributes: NDEcnDeviceAssociationConfig.ECNDeviceAssociationAttrs
) : NDEcnDeviceAssociationConfig(
    name = name,
    model = NDDeviceModel.ECOCUTE,
    service = ConfigService.ECN,
    gatewayUuid = gatewayUuid,
    attributes = attributes
)
