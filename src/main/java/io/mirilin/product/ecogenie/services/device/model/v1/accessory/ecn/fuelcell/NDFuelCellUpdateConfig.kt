package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.fuelcell

import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDAccessoryUpdateConfig
import app.reflect.g_2
import zd.d_2

/**
 * Only name goes through the adapter, so hostUuid always keeps its default.
 */
@g_2(generateAdapter = true)
class NDFuelCellUpdateConfig(
    name: String,
    hostUuid: String = ""
) : NDAccessoryUpdateConfig<d_2>(name, hostUuid)
