/*
 * Abstract config for associating an accessory, holding mutable model, service and gateway UUID
 * fields alongside the optional name kept by NDDeviceConfig.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory

import io.mirilin.product.ecogenie.services.device.model.v1.enums.ConfigService
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel

abstract class NDAccessoryAssociationConfig(
    name: String? = null,
    var model: NDDeviceModel,
    var service: ConfigService,
    var gatewayUuid: String
) : NDDeviceConfig(name)
