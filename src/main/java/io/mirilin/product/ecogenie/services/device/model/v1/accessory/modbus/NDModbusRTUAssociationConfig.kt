/*
 * Association config that passes name, model and gatewayUuid to NDAccessoryAssociationConfig,
 * fixes service to ConfigService.MODBUS and adds a ModbusRTUAttributes value.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus

import com.squareup.moshi.JsonClass
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDAccessoryAssociationConfig
import io.mirilin.product.ecogenie.services.device.model.v1.enums.ConfigService
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel

/**
 * Moshi finds this class's adapter by name, as NDModbusRTUAssociationConfigJsonAdapter in the same
 * package.
 */
@JsonClass(generateAdapter = true)
class NDModbusRTUAssociationConfig(
    name: String?,
    model: NDDeviceModel,
    gatewayUuid: String,
    val attributes: ModbusRTUAttributes
) : NDAccessoryAssociationConfig(
    name = name,
    model = model,
    service = ConfigService.MODBUS,
    gatewayUuid = gatewayUuid
)
