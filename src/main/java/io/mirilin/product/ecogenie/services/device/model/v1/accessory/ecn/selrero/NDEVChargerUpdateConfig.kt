package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.selrero

import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDAccessoryUpdateConfig
import app.reflect.g_2
import zd.d_2

/**
 * hostUuid is optional. The JSON adapter never sets it, so parsed configs always keep its default.
 */
@g_2(generateAdapter = true)
class NDEVChargerUpdateConfig(
	name: String,
	hostUuid: String = "",
) : NDAccessoryUpdateConfig<d_2>(
	name = name,
	hostUuid = hostUuid,
)
