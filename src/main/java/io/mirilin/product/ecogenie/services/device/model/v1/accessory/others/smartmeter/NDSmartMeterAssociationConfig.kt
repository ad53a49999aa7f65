/*
 * Describes associating a smart meter through a gateway: an optional name (default null), the
 * gateway UUID and the attributes. SMART_METER and ConfigService.ECN are fixed in the
 * NDAccessoryAssociationConfig call. The nested attributes class adds broutePassword to
 * SmartMeterAttrs, passes brouteId by name, and defaults skin to SQUARED.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.others.smartmeter

import com.squareup.moshi.JsonClass
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDAccessoryAssociationConfig
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.SmartMeterAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.enums.ConfigService
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel

@JsonClass(generateAdapter = true)
class NDSmartMeterAssociationConfig(
  name: String? = null,
  gatewayUuid: String,
  val attributes: SmartMeterAssociationAttrs
) : NDAccessoryAssociationConfig(name, NDDeviceModel.SMART_METER, ConfigService.ECN, gatewayUuid) {
  @JsonClass(generateAdapter = true)
  class SmartMeterAssociationAttrs(
    skin: SmartMeterAttrs.Skin = SmartMeterAttrs.Skin.SQUARED,
    brouteId: String,
    val broutePassword: String
  ) : SmartMeterAttrs(skin, brouteId = brouteId)
}
