package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.solarpower

import config.UpdateSettings
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDAccessoryUpdateConfig
import app.reflect.g_2

/**
 * hostUuid takes its default when omitted. The adapter passes only name.
 */
@g_2(generateAdapter = true)
class NDSolarPowerUpdateConfig(name: String, hostUuid: String = "") : NDAccessoryUpdateConfig<UpdateSettings>(name, hostUuid)
