package io.mirilin.product.ecogenie.services.device.model.v1.accessory.bledevice

import com.squareup.moshi.JsonClass
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDAccessoryAssociationConfig
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.BLEDeviceAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.enums.ConfigService
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel

/**
 * 
 * Represent BLE Device Information
 * 
 * @property attributes Additional Configuration for Device
 * @property service Service On cloud for that device
 * @property name Name of this device
 * @property model Model of device
 * @property gatewayUuid KBDD Gateway store device
 */
@JsonClass(generateAdapter = true)
open class NDBleAssociationConfig(
  name: String? = null,
  gatewayUuid: String,
  model: NDDeviceModel,
  val attributes: BLEDeviceAttrs,
) : NDAccessoryAssociationConfig(
  name = name,
  model = model,
  gatewayUuid = gatewayUuid,
  service = ConfigService.BLE
)
