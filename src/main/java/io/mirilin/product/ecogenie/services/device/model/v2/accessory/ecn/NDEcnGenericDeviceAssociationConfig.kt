/*
 * Defines an ECN association config that passes ConfigService.ECN to its parent and adds a serial
 * number. When sn is not given, a random UUID string fills it, so each config built without one
 * gets its own sn.
 */
package io.mirilin.product.ecogenie.services.device.model.v2.accessory.ecn

import com.squareup.moshi.JsonClass
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.NDEcnDeviceAssociationConfig
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.NDEcnDeviceAssociationConfig.ECNDeviceAssociationAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.enums.ConfigService
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel
import java.util.UUID

@JsonClass(generateAdapter = true)
class NDEcnGenericDeviceAssociationConfig(
    name: String? = null,
    model: NDDeviceModel,
    gatewayUuid: String,
    attributes: ECNDeviceAssociationAttrs,
    val sn: String = UUID.randomUUID().toString()
): NDEcnDeviceAssociationConfig(name, model, ConfigService.ECN, gatewayUuid, attributes)
