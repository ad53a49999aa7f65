/*
 * Defines the association config for a PWD board, fixing model to PWD_BOARD and service to ECN and
 * taking name, gatewayUuid and attributes.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.pwdboard

import com.squareup.moshi.JsonClass
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.NDEcnDeviceAssociationConfig
import io.mirilin.product.ecogenie.services.device.model.v1.enums.ConfigService
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel

/**
 * name defaults to null, which makes its JSON adapter track whether the key was present.
 */
@JsonClass(generateAdapter = true)
class NDPWDBoardAssociationConfig(
  name: String? = null,
  gatewayUuid: String,
  attributes: NDEcnDeviceAssociationConfig.ECNDeviceAssociationAttrs
) : NDEcnDeviceAssociationConfig(name = name,
    model = NDDeviceModel.PWD_BOARD,
    service = ConfigService.ECN,
    gatewayUuid = gatewayUuid,
    attributes = attributes)
