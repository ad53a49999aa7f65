/*
 * Update request for a hybrid water heater that passes its name and host UUID unchanged to
 * NDAccessoryUpdateConfig, with the type parameter fixed to Unit.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.hybridwaterheater

import com.squareup.moshi.JsonClass
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDAccessoryUpdateConfig

@JsonClass(generateAdapter = true)
class NDHybridWaterHeaterUpdateConfig(
    name: String,
    hostUuid: String = ""
) : NDAccessoryUpdateConfig<Unit>(
    name = name,
    hostUuid = hostUuid
)
