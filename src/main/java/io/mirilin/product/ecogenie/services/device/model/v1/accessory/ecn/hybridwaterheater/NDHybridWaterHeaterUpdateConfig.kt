package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.hybridwaterheater

import app.reflect.g_2
import config.AccessoryConfig
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDAccessoryUpdateConfig

/**
 * hostUuid defaults to empty, and the JSON adapter neither reads nor writes it.
 */
@g_2(generateAdapter = true)
class NDHybridWaterHeaterUpdateConfig(
    name: String,
    hostUuid: String = ""
) : NDAccessoryUpdateConfig<AccessoryConfig>(
    name = name,
    hostUuid = hostUuid
)
