package io.mirilin.product.ecogenie.services.device.model.v1.accessory.bledevice.motion

import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDAccessoryUpdateConfig
import app.reflect.g_2
import zd.d_2

/**
 * HostUuid defaults to an empty string when the caller omits it.
 */
@g_2(generateAdapter = true)
class NDMotionUpdateConfig(
    name: String,
    hostUuid: String = "",
) : NDAccessoryUpdateConfig<d_2>(name, hostUuid)
