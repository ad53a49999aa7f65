/*
 * Holds a name and host UUID for a fuel-cell accessory update, passing both to the base class
 * typed with Unit.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.fuelcell

import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDAccessoryUpdateConfig
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class NDFuelCellUpdateConfig(
    name: String,
    hostUuid: String = ""
) : NDAccessoryUpdateConfig<Unit>(name, hostUuid)
