/*
 * Association request for a storage battery. It fixes the model to STG_BATTERY and the service to
 * ECN, while the caller gives the gateway UUID, the association attributes and an optional name
 * that defaults to null.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.battery

import com.squareup.moshi.JsonClass
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.NDEcnDeviceAssociationConfig
import io.mirilin.product.ecogenie.services.device.model.v1.enums.ConfigService
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel

@JsonClass(generateAdapter = true)
class NDStgBatteryAssociationConfig(
  name: String? = null,
  gatewayUuid: String,
  attributes: NDEcnDeviceAssociationConfig.ECNDeviceAssociationAttrs
) : NDEcnDeviceAssociationConfig(
    name = name,
    model = NDDeviceModel.STG_BATTERY,
    service = ConfigService.ECN,
    gatewayUuid = gatewayUuid,
    attributes = attributes
)
