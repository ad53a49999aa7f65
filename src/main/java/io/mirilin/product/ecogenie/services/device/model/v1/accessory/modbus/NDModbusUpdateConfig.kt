/*
 * Update config for a Modbus accessory; it forwards name and hostUuid to NDAccessoryUpdateConfig
 * with Unit as its type argument.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus

import com.squareup.moshi.JsonClass
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDAccessoryUpdateConfig

@JsonClass(generateAdapter = true)
class NDModbusUpdateConfig(
    name: String,
    hostUuid: String = "",
) : NDAccessoryUpdateConfig<Unit>(name = name, hostUuid = hostUuid)
